/*
 * Holds the full detail of one refund or return. It links to the order, order line and shop, and
 * keeps the reason, note, refunded money, image references, buyer and contact fields, three int
 * status codes, a service note and time. It also has the supplier phone with its call-button flag.
 * Each field has a get/set pair that stores and returns the value without checks or copies. Many
 * names match OrderDroitListItem, but refund_service_status is a String here rather than an int.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class RefundDetialBean {
    private String order_refund_id;
    private String order_id;
    private String order_sn;
    private String order_goods_id;
    private String item_uid;
    private String shop_name;
    /**
     * Text, not an int: comparing a value of "1" from here with an int 1 from OrderDroitListItem
     * needs Integer.parseInt or String.valueOf first.
     */
    private String refund_service_status;
    private String refund_service_reason;
    /**
     * Refund amount as a double; reads 0.0 when never set.
     */
    private double money;
    private String refund_note;
    /**
     * The list of strings is kept by reference; it is null until set, and the getter returns the
     * caller's own list.
     */
    private List<String> refund_images;
    private String uid;
    private String consignee;
    /**
     * mobile and supplier_mobile are separate fields, each with its own accessors; setting one
     * leaves the other unchanged.
     */
    private String mobile;
    /**
     * The three status ints default to 0, so an unset one cannot be told apart from a real code 0.
     */
    private int service_status;
    private int refund_status;
    private int return_status;
    private String service_note;
    /**
     * Time is kept as raw text; no format is parsed or checked here.
     */
    private String refund_time;
    private String supplier_mobile;
    private boolean supplier_status;//客服电话－是否显示拨打按钮


    public String getOrder_refund_id() {
        return order_refund_id;
    }

    public void setOrder_refund_id(String order_refund_id) {
        this.order_refund_id = order_refund_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getRefund_service_status() {
        return refund_service_status;
    }

    public void setRefund_service_status(String refund_service_status) {
        this.refund_service_status = refund_service_status;
    }

    public String getRefund_service_reason() {
        return refund_service_reason;
    }

    public void setRefund_service_reason(String refund_service_reason) {
        this.refund_service_reason = refund_service_reason;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getRefund_note() {
        return refund_note;
    }

    public void setRefund_note(String refund_note) {
        this.refund_note = refund_note;
    }

    public List<String> getRefund_images() {
        return refund_images;
    }

    public void setRefund_images(List<String> refund_images) {
        this.refund_images = refund_images;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getService_status() {
        return service_status;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public int getReturn_status() {
        return return_status;
    }

    public void setReturn_status(int return_status) {
        this.return_status = return_status;
    }

    public String getService_note() {
        return service_note;
    }

    public void setService_note(String service_note) {
        this.service_note = service_note;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getSupplier_mobile() {
        return supplier_mobile;
    }

    public void setSupplier_mobile(String supplier_mobile) {
        this.supplier_mobile = supplier_mobile;
    }

    /**
     * Uses a get prefix for a boolean, unlike isSupplier_status in OrderDroitListItem; the value
     * is false until set.
     */
    public boolean getSupplier_status() {
        return supplier_status;
    }

    public void setSupplier_status(boolean supplier_status) {
        this.supplier_status = supplier_status;
    }
}
