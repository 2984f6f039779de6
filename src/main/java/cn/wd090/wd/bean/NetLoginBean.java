package cn.wd090.wd.bean;

import java.io.Serializable;

/**
 * The signed-in account (login, register and bind replies). shop_name_status is false while
 * the account has no shop yet. password is set by the app only, never sent by the server.
 */
public class NetLoginBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String uid;
	private String token;
	private String username;
	private String mobile;
	private String member_avatar_url;
	private boolean shop_name_status;
	private String shop_name;
	private String password;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMember_avatar_url() {
		return member_avatar_url;
	}

	public void setMember_avatar_url(String member_avatar_url) {
		this.member_avatar_url = member_avatar_url;
	}

	public boolean getShop_name_status() {
		return shop_name_status;
	}

	public void setShop_name_status(boolean shop_name_status) {
		this.shop_name_status = shop_name_status;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
