/*
 * Holds one bill row as nine strings, from its key and order ID through amount, note, status and
 * time to the member's uid, real name and image id, with plain accessors.
 */
package cn.wd090.wd.bean;

public class BillDetialInfo {

	private String member_bill_id; // 主键ID
	private String order_id; //订单ID
	/**
	 * Kept as text, so any arithmetic or formatting needs a parse where it is used, and a null or
	 * non-numeric value is not caught here.
	 */
	private String money;	// 金额
	private String bill_note; //申请备注
	/**
	 * Stored as the raw string; this class enforces no set of allowed status values.
	 */
	private String bill_status; // 提现状态
	private String bill_time; //申请时间 / 下单时间
	private String bill_uid; //UID
	private String bill_realname; //真实姓名
	private String bill_image_id; //微信头像
	public String getMember_bill_id() {
		return member_bill_id;
	}
	public void setMember_bill_id(String member_bill_id) {
		this.member_bill_id = member_bill_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBill_note() {
		return bill_note;
	}
	public void setBill_note(String bill_note) {
		this.bill_note = bill_note;
	}
	public String getBill_time() {
		return bill_time;
	}
	public void setBill_time(String bill_time) {
		this.bill_time = bill_time;
	}
	public String getBill_uid() {
		return bill_uid;
	}
	public void setBill_uid(String bill_uid) {
		this.bill_uid = bill_uid;
	}
	public String getBill_realname() {
		return bill_realname;
	}
	public void setBill_realname(String bill_realname) {
		this.bill_realname = bill_realname;
	}
	public String getBill_image_id() {
		return bill_image_id;
	}
	public void setBill_image_id(String bill_image_id) {
		this.bill_image_id = bill_image_id;
	}
	public String getBill_status() {
		return bill_status;
	}
	public void setBill_status(String bill_status) {
		this.bill_status = bill_status;
	}
	
	
}
