/*
 * Pairs a PageInfoBean header with a list of OrderDroitListItem rows, both stored and returned by
 * reference without copying.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class OrderDroitList {

	private PageInfoBean retHeader;
	private List<OrderDroitListItem> reqdata;
	public PageInfoBean getRetHeader() {
		return retHeader;
	}
	public void setRetHeader(PageInfoBean retHeader) {
		this.retHeader = retHeader;
	}
	public List<OrderDroitListItem> getReqdata() {
		return reqdata;
	}
	public void setReqdata(List<OrderDroitListItem> reqdata) {
		this.reqdata = reqdata;
	}
	
	
}
