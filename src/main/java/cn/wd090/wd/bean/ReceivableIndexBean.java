package cn.wd090.wd.bean;

/**
 * Reply of receivable.index: the notice shown under the form (empty keeps the layout's).
 */
public class ReceivableIndexBean {

	private String warning;

	public String getWarning() {
		return warning;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}

}
