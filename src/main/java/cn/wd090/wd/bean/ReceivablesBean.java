/*
 * Holds one receivable record as five Strings (id, name, amount, time and a URL), each behind a
 * get/set pair that stores the value as given.
 */
package cn.wd090.wd.bean;

public class ReceivablesBean {
	private String receivable_id;
	private String receivable_name;
	/**
	 * The amount is text, unlike the double money fields elsewhere in this package. Sums need it
	 * parsed first, and a null or non-numeric value is left for the caller to handle.
	 */
	private String receivable_money;
	private String receivable_time;
	private String receivable_url;

	public String getReceivable_id() {
		return receivable_id;
	}

	public void setReceivable_id(String receivable_id) {
		this.receivable_id = receivable_id;
	}

	public String getReceivable_name() {
		return receivable_name;
	}

	public void setReceivable_name(String receivable_name) {
		this.receivable_name = receivable_name;
	}

	public String getReceivable_money() {
		return receivable_money;
	}

	public void setReceivable_money(String receivable_money) {
		this.receivable_money = receivable_money;
	}

	public String getReceivable_time() {
		return receivable_time;
	}

	public void setReceivable_time(String receivable_time) {
		this.receivable_time = receivable_time;
	}

	public String getReceivable_url() {
		return receivable_url;
	}

	public void setReceivable_url(String receivable_url) {
		this.receivable_url = receivable_url;
	}

}
