/*
 * Holds a product category's int id, name and icon value, with plain accessors.
 */
package cn.wd090.wd.bean;

public class ProCategoryBean {

	private int goods_cat_id;
	private String cat_name;
	private String category_icon;

	/**
	 * Concatenates all three fields, and a null field prints as the text null: id 3 with nothing
	 * else set gives ProCategoryBean [goods_cat_id=3, cat_name=null, category_icon=null].
	 */
	@Override
	public String toString() {
		return "ProCategoryBean [goods_cat_id=" + goods_cat_id + ", cat_name=" + cat_name + ", category_icon=" + category_icon + "]";
	}

	public int getGoods_cat_id() {
		return goods_cat_id;
	}

	public void setGoods_cat_id(int goods_cat_id) {
		this.goods_cat_id = goods_cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCategory_icon() {
		return category_icon;
	}

	public void setCategory_icon(String category_icon) {
		this.category_icon = category_icon;
	}

}
