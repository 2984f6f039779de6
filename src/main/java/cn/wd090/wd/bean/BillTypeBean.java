package cn.wd090.wd.bean;

/**
 * One bill filter of bill.get_bill_type: key is the status to send, value the text shown.
 */
public class BillTypeBean {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
