/*
 * Pairs a PageInfoBean header with a list of GoodsInfoBean rows. The list is returned by
 * reference, so toggling checked on an element changes the bean's own data.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class GoodsList {

	private PageInfoBean retHeader;
	private List<GoodsInfoBean> reqdata;
	public PageInfoBean getRetHeader() {
		return retHeader;
	}
	public void setRetHeader(PageInfoBean retHeader) {
		this.retHeader = retHeader;
	}
	public List<GoodsInfoBean> getReqdata() {
		return reqdata;
	}
	public void setReqdata(List<GoodsInfoBean> reqdata) {
		this.reqdata = reqdata;
	}
	
	
}
