/*
 * Holds four strings for one notice. NewsAdapter shows the title, time and image; notice_url is
 * only stored here.
 */
package cn.wd090.wd.bean;

/**
 * One system notice in the message centre; notice_url is the page opened on a tap.
 */
public class NewsBean {

	private String notice_title;
	/**
	 * Shown as given; nothing here parses it as a date.
	 */
	private String notice_time;
	private String notice_image_url;
	private String notice_url;

	public String getNotice_title() {
		return notice_title;
	}

	public void setNotice_title(String notice_title) {
		this.notice_title = notice_title;
	}

	public String getNotice_time() {
		return notice_time;
	}

	public void setNotice_time(String notice_time) {
		this.notice_time = notice_time;
	}

	public String getNotice_image_url() {
		return notice_image_url;
	}

	public void setNotice_image_url(String notice_image_url) {
		this.notice_image_url = notice_image_url;
	}

	public String getNotice_url() {
		return notice_url;
	}

	public void setNotice_url(String notice_url) {
		this.notice_url = notice_url;
	}

}
