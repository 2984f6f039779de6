package cn.wd090.wd.bean;

/**
 * Reply of notice.detail: the notice title and its HTML content.
 */
public class NewsDetialBean {

	private String notice_title;
	private String notice_content;

	public String getNotice_title() {
		return notice_title;
	}

	public void setNotice_title(String notice_title) {
		this.notice_title = notice_title;
	}

	public String getNotice_content() {
		return notice_content;
	}

	public void setNotice_content(String notice_content) {
		this.notice_content = notice_content;
	}

}
