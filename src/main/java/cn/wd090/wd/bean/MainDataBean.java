/*
 * Holds summary figures: total income, item, order and customer counts, shop name and image URL,
 * seven-day counts, an identity image URL and a list of BannerArrayBean entries. All are kept as
 * strings or references behind plain accessors.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class MainDataBean {

	private String history_money; //总额收入
	/**
	 * All counts here are strings, so a missing value stays null rather than 0, and any display or
	 * arithmetic must handle that.
	 */
	private String item_count; //商品数
	private String order_count; //订单数
	private String customer_count; //客户数
	private String shop_image_url; // 分享专享店的URL
	private String shop_name; // 分享专享店的名称
	private String week_order_count; // 近七天订单数
	/**
	 * Kept as a separate value beside week_order_count; neither is computed from the other.
	 */
	private String week_bill_count; // 近七天订单数(管理人员)
	private String week_collect_count; // 近七天聚合营销数
	private String identity_image_url;
	/**
	 * Set and returned by reference, so an empty or null list passes through unchanged.
	 */
	private List<BannerArrayBean> banner_array;
	public String getHistory_money() {
		return history_money;
	}
	public void setHistory_money(String history_money) {
		this.history_money = history_money;
	}
	public String getItem_count() {
		return item_count;
	}
	public void setItem_count(String item_count) {
		this.item_count = item_count;
	}
	public String getOrder_count() {
		return order_count;
	}
	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}
	public String getCustomer_count() {
		return customer_count;
	}
	public void setCustomer_count(String customer_count) {
		this.customer_count = customer_count;
	}
	public List<BannerArrayBean> getBanner_array() {
		return banner_array;
	}
	public void setBanner_array(List<BannerArrayBean> banner_array) {
		this.banner_array = banner_array;
	}
	public String getShop_image_url() {
		return shop_image_url;
	}
	public void setShop_image_url(String shop_image_url) {
		this.shop_image_url = shop_image_url;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getWeek_order_count() {
		return week_order_count;
	}
	public void setWeek_order_count(String week_order_count) {
		this.week_order_count = week_order_count;
	}
	public String getWeek_collect_count() {
		return week_collect_count;
	}
	public void setWeek_collect_count(String week_collect_count) {
		this.week_collect_count = week_collect_count;
	}
	public String getWeek_bill_count() {
		return week_bill_count;
	}
	public void setWeek_bill_count(String week_bill_count) {
		this.week_bill_count = week_bill_count;
	}
	public String getIdentity_image_url() {
		return identity_image_url;
	}
	public void setIdentity_image_url(String identity_image_url) {
		this.identity_image_url = identity_image_url;
	}
	
	
}
