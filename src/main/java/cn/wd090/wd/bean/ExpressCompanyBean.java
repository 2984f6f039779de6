/*
 * Holds one courier company's id and display name, both as strings.
 */
package cn.wd090.wd.bean;

public class ExpressCompanyBean {

	private String express_id;
	private String express_name;

	public String getExpress_id() {
		return express_id;
	}

	public void setExpress_id(String express_id) {
		this.express_id = express_id;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

}
