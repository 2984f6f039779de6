/*
 * Gathers one item's detail: its id, a GoodsDetialInfoBean, a preview flag, category and spec
 * lists, and a map of GoodsSkuBean keyed by string. Each is held by reference behind a plain
 * accessor.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared. Serializing an instance works only if the map values and list
 * elements it holds are serializable too.
 */
public class GoodsDetialBean implements Serializable{

	/**
	 * Keyed by string; this class puts no rule on how keys relate to entries of goods_spec_array.
	 */
	private Map<String, GoodsSkuBean> goods_sku_array;
	private String item_id;
	private GoodsDetialInfoBean item_info;
	private boolean item_priview;
	private List<StoreGoodsTypesBean> category_array;
	private List<GoodsSpecBean> goods_spec_array;
	public List<GoodsSpecBean> getGoods_spec_array() {
		return goods_spec_array;
	}
	public void setGoods_spec_array(List<GoodsSpecBean> goods_spec_array) {
		this.goods_spec_array = goods_spec_array;
	}
	public Map<String, GoodsSkuBean> getGoods_sku_array() {
		return goods_sku_array;
	}
	public void setGoods_sku_array(Map<String, GoodsSkuBean> goods_sku_array) {
		this.goods_sku_array = goods_sku_array;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public GoodsDetialInfoBean getItem_info() {
		return item_info;
	}
	public void setItem_info(GoodsDetialInfoBean item_info) {
		this.item_info = item_info;
	}
	public boolean isItem_priview() {
		return item_priview;
	}
	public void setItem_priview(boolean item_priview) {
		this.item_priview = item_priview;
	}
	public List<StoreGoodsTypesBean> getCategory_array() {
		return category_array;
	}
	public void setCategory_array(List<StoreGoodsTypesBean> category_array) {
		this.category_array = category_array;
	}
	
}
