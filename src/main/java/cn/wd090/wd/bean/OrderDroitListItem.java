/*
 * Holds one entry of a refund or return list. It records the order, order line and shop the entry
 * belongs to and the refunded amount. It also keeps three separate int status codes with their
 * display texts, the goods in the order, and a supplier phone with a flag for its call button.
 * Every field is private behind a plain get/set pair that stores and returns the value with no
 * checks, so callers read exactly what was last set.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class OrderDroitListItem {

    private String order_refund_id;
    private String order_id;
    private String order_sn;
    private String order_goods_id;
    private String item_uid;
    private String shop_name;
    /**
     * Held as an int here, while RefundDetialBean keeps a field of the same name as a String, so
     * copying between the two needs a conversion.
     */
    private int refund_service_status;
    private String refund_service_status_text;
    /**
     * Amount as a double; when never set it reads 0.0, the same as an explicit zero.
     */
    private double money;
    private String consignee;
    /**
     * service_status, refund_status and return_status are independent ints; an unset one reads 0,
     * so 0 alone cannot tell "never set" from a real code 0.
     */
    private int service_status;
    private int refund_status;
    private int return_status;
    private String status_text;
    /**
     * The setter keeps the given list reference and the getter returns that same list, so changes
     * made through either are shared; it stays null until set.
     */
    private List<OrderListItemGoodsItem> order_goods_array;
    /**
     * Kept apart from order_goods_array; nothing here keeps this count equal to that list's size.
     */
    private int order_item_count;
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

    public int getRefund_service_status() {
        return refund_service_status;
    }

    public void setRefund_service_status(int refund_service_status) {
        this.refund_service_status = refund_service_status;
    }

    public String getRefund_service_status_text() {
        return refund_service_status_text;
    }

    public void setRefund_service_status_text(String refund_service_status_text) {
        this.refund_service_status_text = refund_service_status_text;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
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

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public List<OrderListItemGoodsItem> getOrder_goods_array() {
        return order_goods_array;
    }

    public void setOrder_goods_array(List<OrderListItemGoodsItem> order_goods_array) {
        this.order_goods_array = order_goods_array;
    }

    public int getOrder_item_count() {
        return order_item_count;
    }

    public void setOrder_item_count(int order_item_count) {
        this.order_item_count = order_item_count;
    }

    public String getSupplier_mobile() {
        return supplier_mobile;
    }

    public void setSupplier_mobile(String supplier_mobile) {
        this.supplier_mobile = supplier_mobile;
    }

    /**
     * Boolean read through the is prefix, so the bean property is Supplier_status; it is false
     * until set.
     */
    public boolean isSupplier_status() {
        return supplier_status;
    }

    public void setSupplier_status(boolean supplier_status) {
        this.supplier_status = supplier_status;
    }

}
