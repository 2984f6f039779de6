/*
 * Holds one order as shown in an order list: ids, status code and text, amounts, shop and
 * consignee, whether a return was ever requested, supplier phone data, creation time and the goods
 * it contains. Each field sits behind a get/set pair that stores and returns the value unchanged.
 * Some values that OrderDroitListItem also has use other types here, such as order_item_count as a
 * String instead of an int.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class OrderListItem {

	private String order_id;
	private String order_sn;
	private int order_status;
	private int refund_status;
	/**
	 * order_amount is a double while shipping_fee is a String, so adding the fee to the amount
	 * needs the fee parsed first.
	 */
	private double order_amount;
	private String consignee;
	private String shipping_fee;
	private String item_uid;
	private String shop_name;
	/**
	 * The int default of 0 means an item whose value was never set reads as "no return request".
	 */
	private int have_return_service;//是否有过退换货申请    1有   0无
	private String order_refund_id;
	private String supplier_mobile;

	private String order_status_text;
	/**
	 * Kept as text; parse it before any arithmetic, and expect null when it was never set.
	 */
	private String order_item_count;
	private boolean supplier_status;//客服电话－是否显示拨打按钮
	private double money;
	private String refund_service_status_text;
	private List<OrderListItemGoodsItem> order_goods_array;
	private String create_time;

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

	public int getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(int refund_status) {
		this.refund_status = refund_status;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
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

	public int getHave_return_service() {
		return have_return_service;
	}

	public void setHave_return_service(int have_return_service) {
		this.have_return_service = have_return_service;
	}

	public String getOrder_refund_id() {
		return order_refund_id;
	}

	public void setOrder_refund_id(String order_refund_id) {
		this.order_refund_id = order_refund_id;
	}

	/**
	 * This pair is named Supplier_mobiles but reads and writes the field supplier_mobile, so
	 * property-based access sees Supplier_mobiles while field-based access sees supplier_mobile.
	 */
	public String getSupplier_mobiles() {
		return supplier_mobile;
	}

	public void setSupplier_mobiles(String supplier_mobiles) {
		this.supplier_mobile = supplier_mobiles;
	}

	public String getOrder_status_text() {
		return order_status_text;
	}

	public void setOrder_status_text(String order_status_text) {
		this.order_status_text = order_status_text;
	}

	public String getOrder_item_count() {
		return order_item_count;
	}

	public void setOrder_item_count(String order_item_count) {
		this.order_item_count = order_item_count;
	}

	/**
	 * Boolean read with a get prefix rather than is; it returns false when never set.
	 */
	public boolean getSupplier_status() {
		return supplier_status;
	}

	public void setSupplier_status(boolean supplier_status) {
		this.supplier_status = supplier_status;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getRefund_service_status_text() {
		return refund_service_status_text;
	}

	public void setRefund_service_status_text(String refund_service_status_text) {
		this.refund_service_status_text = refund_service_status_text;
	}

	/**
	 * Returns the stored list itself, not a copy, and null until setOrder_goods_array runs.
	 */
	public List<OrderListItemGoodsItem> getOrder_goods_array() {
		return order_goods_array;
	}

	public void setOrder_goods_array(List<OrderListItemGoodsItem> order_goods_array) {
		this.order_goods_array = order_goods_array;
	}


	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}



}
