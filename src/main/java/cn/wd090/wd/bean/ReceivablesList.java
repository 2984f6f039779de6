/*
 * Wraps a list of ReceivablesBean under data; it is null until setData stores a list reference.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class ReceivablesList {

	private List<ReceivablesBean> data;

	public List<ReceivablesBean> getData() {
		return data;
	}

	public void setData(List<ReceivablesBean> data) {
		this.data = data;
	}

}
