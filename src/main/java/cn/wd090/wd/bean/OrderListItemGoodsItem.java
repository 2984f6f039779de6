/*
 * Holds one goods line of an order: picture URL, name, SKU name, count, unit price and that line's
 * refund state. Count and service status are ints; the price and the texts are strings as
 * received.
 */
package cn.wd090.wd.bean;

/**
 * One goods line of an order. service_status above 0 means a refund is under way for it.
 */
public class OrderListItemGoodsItem {

	private String goods_image_url;
	private String item_name;
	private String goods_sku_name;
	/**
	 * Count as an int; item_price is text, so parse the price before computing a line total.
	 */
	private int item_number;
	private String item_price;
	/**
	 * A numeric code for logic; service_status_text below it is the wording to show.
	 */
	private int service_status;
	private String service_status_text;
	/**
	 * The refund of this goods line, kept apart from the order-level id in OrderDetialBean.
	 */
	private String order_refund_id;

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getGoods_sku_name() {
		return goods_sku_name;
	}

	public void setGoods_sku_name(String goods_sku_name) {
		this.goods_sku_name = goods_sku_name;
	}

	public int getItem_number() {
		return item_number;
	}

	public void setItem_number(int item_number) {
		this.item_number = item_number;
	}

	public String getItem_price() {
		return item_price;
	}

	public void setItem_price(String item_price) {
		this.item_price = item_price;
	}

	public int getService_status() {
		return service_status;
	}

	public void setService_status(int service_status) {
		this.service_status = service_status;
	}

	public String getService_status_text() {
		return service_status_text;
	}

	public void setService_status_text(String service_status_text) {
		this.service_status_text = service_status_text;
	}

	public String getOrder_refund_id() {
		return order_refund_id;
	}

	public void setOrder_refund_id(String order_refund_id) {
		this.order_refund_id = order_refund_id;
	}

}
