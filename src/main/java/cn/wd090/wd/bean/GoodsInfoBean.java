/*
 * Holds one goods row for a list: ten documented string fields plus status, supplier_offline, a
 * preview flag and a checked flag that starts false. Each sits behind a plain getter and setter.
 */
package cn.wd090.wd.bean;

public class GoodsInfoBean {

	/**商品ID*/
	private String item_id;
	/**商品主ID*/
	private String goods_id;
	/**商品名称*/
	private String item_name;
	/**商品图标*/
	private String goods_image_id;
	/**商品价格*/
	private String item_price;
	/**商品库存*/
	private String item_stock;
	/**商品销量*/
	private String sales_volume;
	/**商品更新时间*/
	private String item_modify_time;
	/**商品佣金*/
	private String commission;
	/**聚合营销*/
	private String collect_count;
	
	/**
	 * Raw string; this class does not restrict the values that status or supplier_offline may
	 * take.
	 */
	private String status;
	private String supplier_offline;
	/**
	 * Unlike GoodsDetialBean, whose accessor is isItem_priview, this flag is read through
	 * getItem_priview.
	 */
	private boolean item_priview;
	/**选中状态**/
	private boolean checked = false;
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public String getGoods_image_id() {
		return goods_image_id;
	}
	public void setGoods_image_id(String goods_image_id) {
		this.goods_image_id = goods_image_id;
	}
	/**
	 * Price, stock and sales are strings, so comparing or adding them needs parsing first; as
	 * text, "9.5" sorts after "10".
	 */
	public String getItem_price() {
		return item_price;
	}
	public void setItem_price(String item_price) {
		this.item_price = item_price;
	}
	public String getItem_stock() {
		return item_stock;
	}
	public void setItem_stock(String item_stock) {
		this.item_stock = item_stock;
	}
	public String getSales_volume() {
		return sales_volume;
	}
	public void setSales_volume(String sales_volume) {
		this.sales_volume = sales_volume;
	}
	public String getItem_modify_time() {
		return item_modify_time;
	}
	public void setItem_modify_time(String item_modify_time) {
		this.item_modify_time = item_modify_time;
	}
	public String getCommission() {
		return commission;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public String getCollect_count() {
		return collect_count;
	}
	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSupplier_offline() {
		return supplier_offline;
	}
	public void setSupplier_offline(String supplier_offline) {
		this.supplier_offline = supplier_offline;
	}
	public boolean getItem_priview() {
		return item_priview;
	}
	public void setItem_priview(boolean item_priview) {
		this.item_priview = item_priview;
	}
	/**
	 * Returns false until setChecked(true) is called, and the flag changes only through
	 * setChecked, so a reused instance keeps its last selection.
	 */
	public boolean getChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
}
