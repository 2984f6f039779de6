/*
 * Holds one order's detail as plain fields: ids, status codes and their texts, buyer contact, the
 * times of each step, money, delivery data and the list of goods lines. Unlike the goods beans it
 * is not Serializable, so it can't go whole into an Intent extra. Its fields are only set and read
 * through getters and setters.
 */
package cn.wd090.wd.bean;

import java.util.List;

/**
 * Reply of order.detail. express_id 0 is another courier ("其他") and -1 no logistics needed;
 * order_status 2 waits for delivery, which the shop does itself when supplier_status is true.
 */
public class OrderDetialBean {

	private String order_id;
	private String order_sn;
	/**
	 * The numeric code for logic; order_status_text beside it is the wording to show.
	 */
	private int order_status;
	private String order_status_text;
	private String mobile;
	private String consignee;
	private String full_address;
	private String postscript;
	/**
	 * An int flag, kept as the number received.
	 */
	private int have_return_service;
	/**
	 * An int code; order_refund_id next to it is the refund this order points to.
	 */
	private int refund_status;
	private String order_refund_id;
	/**
	 * The fee is text while order_amount is a double, so parse the fee before mixing the two.
	 */
	private String shipping_fee;
	private String order_item_count;
	/**
	 * A double, so format it to two decimals before showing, e.g. 12.5 shows as 12.50 only if
	 * formatted.
	 */
	private double order_amount;
	/**
	 * The four step times are strings as received; nothing here parses or compares them.
	 */
	private String create_time;
	private String pay_time;
	private String shipping_time;
	private String confirm_time;
	private String order_note;
	/**
	 * Its getter is is_edit_delivery(), named after the field, not isIs_edit_delivery.
	 */
	private boolean is_edit_delivery;
	/**
	 * An int here, while ExpressCompanyBean keeps its id as a string, so convert one side before
	 * matching the courier list.
	 */
	private int express_id;
	private String express_name;
	private String express_no;
	/**
	 * Read with isSupplier_status(); supplier_mobile next to it is a second contact number kept
	 * with it.
	 */
	private boolean supplier_status;
	private String supplier_mobile;
	/**
	 * Null until set; check before looping over the goods lines.
	 */
	private List<OrderListItemGoodsItem> order_goods_array;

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

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status_text() {
		return order_status_text;
	}

	public void setOrder_status_text(String order_status_text) {
		this.order_status_text = order_status_text;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getFull_address() {
		return full_address;
	}

	public void setFull_address(String full_address) {
		this.full_address = full_address;
	}

	public String getPostscript() {
		return postscript;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public int getHave_return_service() {
		return have_return_service;
	}

	public void setHave_return_service(int have_return_service) {
		this.have_return_service = have_return_service;
	}

	public int getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(int refund_status) {
		this.refund_status = refund_status;
	}

	public String getOrder_refund_id() {
		return order_refund_id;
	}

	public void setOrder_refund_id(String order_refund_id) {
		this.order_refund_id = order_refund_id;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getOrder_item_count() {
		return order_item_count;
	}

	public void setOrder_item_count(String order_item_count) {
		this.order_item_count = order_item_count;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getShipping_time() {
		return shipping_time;
	}

	public void setShipping_time(String shipping_time) {
		this.shipping_time = shipping_time;
	}

	public String getConfirm_time() {
		return confirm_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public String getOrder_note() {
		return order_note;
	}

	public void setOrder_note(String order_note) {
		this.order_note = order_note;
	}

	public boolean is_edit_delivery() {
		return is_edit_delivery;
	}

	public void setIs_edit_delivery(boolean is_edit_delivery) {
		this.is_edit_delivery = is_edit_delivery;
	}

	public int getExpress_id() {
		return express_id;
	}

	public void setExpress_id(int express_id) {
		this.express_id = express_id;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public String getExpress_no() {
		return express_no;
	}

	public void setExpress_no(String express_no) {
		this.express_no = express_no;
	}

	public boolean isSupplier_status() {
		return supplier_status;
	}

	public void setSupplier_status(boolean supplier_status) {
		this.supplier_status = supplier_status;
	}

	public String getSupplier_mobile() {
		return supplier_mobile;
	}

	public void setSupplier_mobile(String supplier_mobile) {
		this.supplier_mobile = supplier_mobile;
	}

	public List<OrderListItemGoodsItem> getOrder_goods_array() {
		return order_goods_array;
	}

	public void setOrder_goods_array(List<OrderListItemGoodsItem> order_goods_array) {
		this.order_goods_array = order_goods_array;
	}

}
