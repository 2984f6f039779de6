/*
 * Pairs a PageInfoBean header with a list of CustomerBean rows, keeping both references exactly as
 * set.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class CustomerList {

	private PageInfoBean retHeader;
	private List<CustomerBean> reqdata;
	public PageInfoBean getRetHeader() {
		return retHeader;
	}
	public void setRetHeader(PageInfoBean retHeader) {
		this.retHeader = retHeader;
	}
	public List<CustomerBean> getReqdata() {
		return reqdata;
	}
	public void setReqdata(List<CustomerBean> reqdata) {
		this.reqdata = reqdata;
	}
	
	
}
