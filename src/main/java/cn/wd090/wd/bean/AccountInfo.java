/*
 * Carries one account record as six strings: an account_type, three bank fields and two alipay
 * fields, each with a plain getter and setter. Nothing here checks which group is filled for a
 * given account_type.
 */
package cn.wd090.wd.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * change to its members changes that id.
 */
public class AccountInfo implements Serializable{

	private String account_type;
	private String bank_id;
	private String bank_account;
	private String bank_cardnum;
	private String alipay_account;
	private String alipay_username;
	
	public String getBank_id() {
		return bank_id;
	}
	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}
	public String getBank_account() {
		return bank_account;
	}
	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}
	public String getBank_cardnum() {
		return bank_cardnum;
	}
	public void setBank_cardnum(String bank_cardnum) {
		this.bank_cardnum = bank_cardnum;
	}
	public String getAlipay_account() {
		return alipay_account;
	}
	public void setAlipay_account(String alipay_account) {
		this.alipay_account = alipay_account;
	}
	public String getAlipay_username() {
		return alipay_username;
	}
	public void setAlipay_username(String alipay_username) {
		this.alipay_username = alipay_username;
	}
	public String getAccount_type() {
		return account_type;
	}
	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}
	
	
	
}
