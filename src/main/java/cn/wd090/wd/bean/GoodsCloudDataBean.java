/*
 * Groups one CloudBean as goods_add with a list of CloudBean under market, and keeps both
 * references as set.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class GoodsCloudDataBean {

	private CloudBean goods_add;
	private List<CloudBean> market;
	public CloudBean getGoods_add() {
		return goods_add;
	}
	public void setGoods_add(CloudBean goods_add) {
		this.goods_add = goods_add;
	}
	public List<CloudBean> getMarket() {
		return market;
	}
	public void setMarket(List<CloudBean> market) {
		this.market = market;
	}
	
}
