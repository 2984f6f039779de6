/*
 * Holds nine int counters for orders in different states, from waiting payment through complete,
 * close and refund. Each has a plain getter and setter, and no total is kept.
 */
package cn.wd090.wd.bean;

public class OrderCountBean {

	/**
	 * Primitive ints start at 0, so an unset counter cannot be told apart from a real zero.
	 */
	private int waiting_payment;
	private int waiting_seller;
	private int waiting_buyer;
	/**
	 * The two wating_ fields keep that spelling in their accessors, so callers must use
	 * getWating_seller_delivery and getWating_receiving as written.
	 */
	private int wating_seller_delivery;
	private int wating_receiving;
	private int complete;
	private int close;
	private int refund;
	private int waiting_customer;
	public int getWaiting_payment() {
		return waiting_payment;
	}
	public void setWaiting_payment(int waiting_payment) {
		this.waiting_payment = waiting_payment;
	}
	
	
	
	public int getWating_seller_delivery() {
		return wating_seller_delivery;
	}
	public void setWating_seller_delivery(int wating_seller_delivery) {
		this.wating_seller_delivery = wating_seller_delivery;
	}
	public int getWating_receiving() {
		return wating_receiving;
	}
	public void setWating_receiving(int wating_receiving) {
		this.wating_receiving = wating_receiving;
	}
	public int getComplete() {
		return complete;
	}
	public void setComplete(int complete) {
		this.complete = complete;
	}
	public int getClose() {
		return close;
	}
	public void setClose(int close) {
		this.close = close;
	}
	public int getRefund() {
		return refund;
	}
	public void setRefund(int refund) {
		this.refund = refund;
	}
	public int getWaiting_seller() {
		return waiting_seller;
	}
	public void setWaiting_seller(int waiting_seller) {
		this.waiting_seller = waiting_seller;
	}
	public int getWaiting_buyer() {
		return waiting_buyer;
	}
	public void setWaiting_buyer(int waiting_buyer) {
		this.waiting_buyer = waiting_buyer;
	}
	public int getWaiting_customer() {
		return waiting_customer;
	}
	public void setWaiting_customer(int waiting_customer) {
		this.waiting_customer = waiting_customer;
	}
	
	
	
}
