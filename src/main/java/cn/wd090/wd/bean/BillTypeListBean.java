package cn.wd090.wd.bean;

import java.util.List;

public class BillTypeListBean {

	/**
	 * Null until set. The getter hands back this same list, not a copy.
	 */
	private List<BillTypeBean> data;

	public List<BillTypeBean> getData() {
		return data;
	}

	public void setData(List<BillTypeBean> data) {
		this.data = data;
	}
	
	
}
