/*
 * Holds a bind flag, an oauth_id string and a nested AccountBindStatusItemBean, each with a plain
 * getter and setter and no logic linking them.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;

public class AccountBindStatusBean implements Serializable{

	/**
	 * Fixed at 1L, so the serialized class id stays the same when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	private boolean bind;
	private String oauth_id;
	private AccountBindStatusItemBean member_info;
	public boolean isBind() {
		return bind;
	}
	public void setBind(boolean bind) {
		this.bind = bind;
	}
	public String getOauth_id() {
		return oauth_id;
	}
	public void setOauth_id(String oauth_id) {
		this.oauth_id = oauth_id;
	}
	public AccountBindStatusItemBean getMember_info() {
		return member_info;
	}
	public void setMember_info(AccountBindStatusItemBean member_info) {
		this.member_info = member_info;
	}
	
	
	
}
