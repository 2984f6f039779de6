/*
 * Holds one shop goods category: id, name, sort value and item count as Strings, plus a checked
 * flag that starts false and is serialized with the rest.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;

public class StoreGoodsTypesBean implements Serializable {

	private String item_cat_id;
	private	String cat_name;
	/**
	 * cat_sort is text, so ordering by it compares strings: "10" sorts before "9" unless both are
	 * parsed to numbers.
	 */
	private	String cat_sort;
	private	String item_count;
	private boolean checked = false;

	public String getItem_cat_id() {
		return item_cat_id;
	}

	public void setItem_cat_id(String item_cat_id) {
		this.item_cat_id = item_cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCat_sort() {
		return cat_sort;
	}

	public void setCat_sort(String cat_sort) {
		this.cat_sort = cat_sort;
	}

	public String getItem_count() {
		return item_count;
	}

	public void setItem_count(String item_count) {
		this.item_count = item_count;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
