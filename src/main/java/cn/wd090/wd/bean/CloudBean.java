package cn.wd090.wd.bean;

/**
 * One entry of the goods-cloud menu: a page title and its URL.
 */
public class CloudBean {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
