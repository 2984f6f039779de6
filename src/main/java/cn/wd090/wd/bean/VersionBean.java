package cn.wd090.wd.bean;

/**
 * The whole reply of ver.php. type: 1 up to date, 2 update offered, 3 update required;
 * title is the text shown in the dialog, url the package to download.
 */
public class VersionBean {

	private int type;
	private String title;
	private String url;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
