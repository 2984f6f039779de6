/*
 * Pairs a PageInfoBean header with a list of BillDetialInfo rows, both stored and returned by
 * reference, so changes to the returned list show in the bean.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class BillListBean {

	private PageInfoBean retHeader;
	private List<BillDetialInfo> reqdata;
	public PageInfoBean getRetHeader() {
		return retHeader;
	}
	public void setRetHeader(PageInfoBean retHeader) {
		this.retHeader = retHeader;
	}
	public List<BillDetialInfo> getReqdata() {
		return reqdata;
	}
	public void setReqdata(List<BillDetialInfo> reqdata) {
		this.reqdata = reqdata;
	}
	
}
