package cn.wd090.wd.bean;

/**
 * One picture slot of the add/edit goods grid. A local picture has a file path (imgSrc) and gets
 * its image_id and image_url once uploaded; a server picture has them from the start. ("", true)
 * is the trailing "+" tile.
 */
public class GoodsPicBean {

	private String imgSrc;
	private boolean isLocal;
	private String image_id;
	private String image_url;

	public GoodsPicBean(String imgSrc, boolean isLocal) {
		this.imgSrc = imgSrc;
		this.isLocal = isLocal;
	}

	public GoodsPicBean(String image_id, String image_url, boolean isLocal) {
		this.image_id = image_id;
		this.image_url = image_url;
		this.isLocal = isLocal;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public boolean getIsLocal() {
		return isLocal;
	}

	public String getImage_id() {
		return image_id;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

}
