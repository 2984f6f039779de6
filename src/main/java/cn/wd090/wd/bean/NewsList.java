/*
 * Pairs a list of NewsBean under reqdata with a PageInfoBean header, keeping both references as
 * set.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class NewsList {

	private List<NewsBean> reqdata;
	private PageInfoBean retHeader;
	public List<NewsBean> getReqdata() {
		return reqdata;
	}
	public void setReqdata(List<NewsBean> reqdata) {
		this.reqdata = reqdata;
	}
	public PageInfoBean getRetHeader() {
		return retHeader;
	}
	public void setRetHeader(PageInfoBean retHeader) {
		this.retHeader = retHeader;
	}
	
	
}
