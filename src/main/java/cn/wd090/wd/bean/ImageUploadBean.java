package cn.wd090.wd.bean;

/**
 * Reply of tool.upload_image: the id to save and the URL to show.
 */
public class ImageUploadBean {

	private String image_id;
	private String image_url;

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
