/*
 * Holds one customer row as ten strings: customer and salesperson identifiers, name, address,
 * mobile, weixin id, image id, and transaction count and amount, each set and read through a plain
 * accessor.
 */
package cn.wd090.wd.bean;

public class CustomerBean {

	private String customer_id; // 客户ID
	/**
	 * Two separate uids live here, item_uid beside customer_uid, and neither is checked against
	 * the other or against customer_id.
	 */
	private String item_uid; //业务员UID
	
	
	private String customer_uid; //客户UID
	private String realname; //客户昵称
	private String full_address; //客户的地址
	/**
	 * Stored as given, with no format or length check on the number.
	 */
	private String mobile; // 客户的手机号码
	private String weixin_id; //微信Id
	private String member_image_id; //客户头像
	/**
	 * Count and amount are both text, so summing or sorting customers by them needs a parse first;
	 * as strings, "10" sorts before "9".
	 */
	private String transaction_count; // 交易次数
	private String transaction_amount; // 交易金额
	public String getCustomer_id() {
		return customer_id;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	public String getItem_uid() {
		return item_uid;
	}
	public void setItem_uid(String item_uid) {
		this.item_uid = item_uid;
	}
	public String getCustomer_uid() {
		return customer_uid;
	}
	public void setCustomer_uid(String customer_uid) {
		this.customer_uid = customer_uid;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getFull_address() {
		return full_address;
	}
	public void setFull_address(String full_address) {
		this.full_address = full_address;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getWeixin_id() {
		return weixin_id;
	}
	public void setWeixin_id(String weixin_id) {
		this.weixin_id = weixin_id;
	}
	public String getMember_image_id() {
		return member_image_id;
	}
	public void setMember_image_id(String member_image_id) {
		this.member_image_id = member_image_id;
	}
	public String getTransaction_count() {
		return transaction_count;
	}
	public void setTransaction_count(String transaction_count) {
		this.transaction_count = transaction_count;
	}
	public String getTransaction_amount() {
		return transaction_amount;
	}
	public void setTransaction_amount(String transaction_amount) {
		this.transaction_amount = transaction_amount;
	}
	
	
}
