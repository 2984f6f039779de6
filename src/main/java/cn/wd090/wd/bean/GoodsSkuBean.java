/*
 * Holds one SKU's code, price, stock, outer code and sales figure, all as strings, in a
 * Serializable form that can go into an Intent or Bundle extra.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;

/**
 * One model's price and stock, keyed by spec_value_id in goods_sku_array.
 */
public class GoodsSkuBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String goods_sku;
	/**
	 * Price and stock are text as received; parse them before adding up totals or checking stock.
	 */
	private String price;
	private String stock;
	private String outer_code;
	/**
	 * Also a string, so sorting by it compares text, not numbers.
	 */
	private String sales_volume;

	public String getGoods_sku() {
		return goods_sku;
	}

	public void setGoods_sku(String goods_sku) {
		this.goods_sku = goods_sku;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getOuter_code() {
		return outer_code;
	}

	public void setOuter_code(String outer_code) {
		this.outer_code = outer_code;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	public void setSales_volume(String sales_volume) {
		this.sales_volume = sales_volume;
	}

}
