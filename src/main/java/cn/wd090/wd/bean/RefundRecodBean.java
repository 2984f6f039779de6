/*
 * Holds one service record of a refund, the element type of RefundDataBean's service list. It
 * keeps the record's id, note, the id and name of who performed it, its time, an icon value and a
 * title. All seven fields are Strings with plain get/set pairs and start as null.
 */
package cn.wd090.wd.bean;

public class RefundRecodBean {

    private String order_service_id;
    private String service_note;
    private String service_uid;
    private String service_username;
    /**
     * Time is stored as text, so sorting records by it compares strings, not instants, unless it
     * is parsed first.
     */
    private String service_time;
    private String icon;
    private String service_title;

    public String getOrder_service_id() {
        return order_service_id;
    }

    public void setOrder_service_id(String order_service_id) {
        this.order_service_id = order_service_id;
    }

    public String getService_note() {
        return service_note;
    }

    public void setService_note(String service_note) {
        this.service_note = service_note;
    }

    public String getService_uid() {
        return service_uid;
    }

    public void setService_uid(String service_uid) {
        this.service_uid = service_uid;
    }

    public String getService_username() {
        return service_username;
    }

    public void setService_username(String service_username) {
        this.service_username = service_username;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }
}
