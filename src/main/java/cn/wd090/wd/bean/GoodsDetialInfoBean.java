/*
 * Holds the fields of one goods item for screens that show or edit it. All fields are strings
 * except the two image lists. Being Serializable, it can go whole into an Intent or Bundle extra.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * item_info of a goods detail. goods_image_array (URLs) and goods_image_id_array are paired
 * by index.
 */
public class GoodsDetialInfoBean implements Serializable {

	/**
	 * Fixed version, so copies serialized by this class read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String goods_name;
	/**
	 * Stock and price are kept as the text received; parse them before any arithmetic or
	 * comparison.
	 */
	private String goods_stock;
	private String goods_price;
	private String goods_desc;
	private String shipping_fee;
	/**
	 * When adding or removing a picture, change both lists at the same index so each URL keeps its
	 * id.
	 */
	private List<String> goods_image_array;
	private List<String> goods_image_id_array;
	/**
	 * Kept as a string; nothing here turns it into a boolean.
	 */
	private String recommend;
	private String url;
	private String item_cat_id;
	/**
	 * Status text as received; this class gives it no meaning.
	 */
	private String status;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_stock() {
		return goods_stock;
	}

	public void setGoods_stock(String goods_stock) {
		this.goods_stock = goods_stock;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_desc() {
		return goods_desc;
	}

	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public List<String> getGoods_image_array() {
		return goods_image_array;
	}

	public void setGoods_image_array(List<String> goods_image_array) {
		this.goods_image_array = goods_image_array;
	}

	public List<String> getGoods_image_id_array() {
		return goods_image_id_array;
	}

	public void setGoods_image_id_array(List<String> goods_image_id_array) {
		this.goods_image_id_array = goods_image_id_array;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getItem_cat_id() {
		return item_cat_id;
	}

	public void setItem_cat_id(String item_cat_id) {
		this.item_cat_id = item_cat_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
