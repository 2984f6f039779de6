/*
 * Describes one item category: its id, its name, a cat_sort value and the list of item ids under
 * it, all with plain accessors.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class GoodsTypeDetialBean {

	private String item_cat_id;
	private String cat_name;
	/**
	 * Held as a string, so ordering categories by it as text puts "10" before "2" unless it is
	 * parsed first.
	 */
	private String cat_sort;
	private List<String> item_id_array;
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
	public List<String> getItem_id_array() {
		return item_id_array;
	}
	public void setItem_id_array(List<String> item_id_array) {
		this.item_id_array = item_id_array;
	}
	
	
}
