/*
 * Holds one third-party login result: the platform name, token, open id, expiry and union id. The
 * bean carries no logic of its own.
 */
package cn.wd090.wd.bean;

/**
 * 第三方登录信息（由 SharedUtils.loginByOther 生成，交给 oauth.access_token 校验）
 */
public class ThirdLoginBean {
	private String oauth_type;
	private String access_token;
	private String openid;
	/**
	 * Stored as the long value read from the platform store by SharedUtils.
	 */
	private long expires_in;
	/**
	 * Copied from the platform store's "unionid" entry.
	 */
	private String unionid;
	public String getOauth_type() {
		return oauth_type;
	}
	public void setOauth_type(String oauth_type) {
		this.oauth_type = oauth_type;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public long getExpires_in() {
		return expires_in;
	}
	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
	public String getUnionid() {
		return unionid;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
