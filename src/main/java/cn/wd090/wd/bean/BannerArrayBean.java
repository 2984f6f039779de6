/*
 * Holds one banner entry as three strings (an image URL, a banner_type value and a target url),
 * each stored and returned unchanged.
 */
package cn.wd090.wd.bean;

public class BannerArrayBean {

	private String banner_image_url;
	private String banner_type;
	private String url;
	public String getBanner_image_url() {
		return banner_image_url;
	}
	public void setBanner_image_url(String banner_image_url) {
		this.banner_image_url = banner_image_url;
	}
	public String getBanner_type() {
		return banner_type;
	}
	public void setBanner_type(String banner_type) {
		this.banner_type = banner_type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
