/*
 * Holds a single express_detail string, stored and returned as is.
 */
package cn.wd090.wd.bean;

public class ExpressStrockBean {

	private String express_detail;

	public String getExpress_detail() {
		return express_detail;
	}

	public void setExpress_detail(String express_detail) {
		this.express_detail = express_detail;
	}
	
}
