/*
 * Holds the ids and display names of one spec and its chosen value, all as strings. Being
 * Serializable, it can travel in an Intent or Bundle extra.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;

/**
 * One model (spec value) of a goods item.
 */
public class GoodsSpecBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String spec_id;
	/**
	 * The value's id, the one GoodsSkuBean's comment names as the key in goods_sku_array.
	 */
	private String spec_value_id;
	/**
	 * The two names are only for display; match specs by the ids.
	 */
	private String spec_name;
	private String spec_value_name;

	public String getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}

	public String getSpec_value_id() {
		return spec_value_id;
	}

	public void setSpec_value_id(String spec_value_id) {
		this.spec_value_id = spec_value_id;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public String getSpec_value_name() {
		return spec_value_name;
	}

	public void setSpec_value_name(String spec_value_name) {
		this.spec_value_name = spec_value_name;
	}

}
