/*
 * Pairs a header object with a list of OrderListItem entries; both start null and are stored and
 * returned by reference.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class OrderList {
	private PageInfoBean retHeader;

	public PageInfoBean getRetHeader() {
		return retHeader;
	}

	public void setRetHeader(PageInfoBean retHeader) {
		this.retHeader = retHeader;
	}

	private List<OrderListItem> reqdata;

	public List<OrderListItem> getReqdata() {
		return reqdata;
	}

	public void setReqdata(List<OrderListItem> reqdata) {
		this.reqdata = reqdata;
	}

}
