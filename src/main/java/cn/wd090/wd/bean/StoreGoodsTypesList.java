/*
 * Wraps a list of StoreGoodsTypesBean under data; it is null until setData stores a list
 * reference.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class StoreGoodsTypesList {

	private List<StoreGoodsTypesBean> data;

	public List<StoreGoodsTypesBean> getData() {
		return data;
	}

	public void setData(List<StoreGoodsTypesBean> data) {
		this.data = data;
	}

}
