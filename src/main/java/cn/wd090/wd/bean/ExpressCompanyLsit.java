/*
 * Wraps one list of ExpressCompanyBean under data, kept by reference.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class ExpressCompanyLsit {

	private List<ExpressCompanyBean> data;

	public List<ExpressCompanyBean> getData() {
		return data;
	}

	public void setData(List<ExpressCompanyBean> data) {
		this.data = data;
	}
	
	
}
