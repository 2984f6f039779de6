/*
 * Holds a help URL and eight float totals for a bill summary: three income amounts, two withdrawal
 * amounts, and the current, waiting and history amounts. Each is read and written by a plain
 * accessor, and no sums are checked between them.
 */
package cn.wd090.wd.bean;

public class BillStatisticsBean {

	private String help_url;
	/**
	 * Primitive floats default to 0.0f, so a total that is never set reads the same as a real
	 * zero.
	 */
	private float income_business;
	private float expense_withdrawals_ing; // 提现中
	/**
	 * Not derived from the other fields. For example, setting current_money to 10.5 while
	 * history_money stays 0 is accepted, since no setter cross-checks the totals.
	 */
	private float current_money; // 账户余额
	private float waiting_confirm; // 待确认
	private float expense_withdrawals_success; // 已提现
	private float history_money;
	private float income_wholesale;
	private float income_receivable;
	public float getHistory_money() {
		return history_money;
	}
	public void setHistory_money(float history_money) {
		this.history_money = history_money;
	}
	public float getCurrent_money() {
		return current_money;
	}
	public void setCurrent_money(float current_money) {
		this.current_money = current_money;
	}
	public float getWaiting_confirm() {
		return waiting_confirm;
	}
	public void setWaiting_confirm(float waiting_confirm) {
		this.waiting_confirm = waiting_confirm;
	}
	public float getExpense_withdrawals_ing() {
		return expense_withdrawals_ing;
	}
	public void setExpense_withdrawals_ing(float expense_withdrawals_ing) {
		this.expense_withdrawals_ing = expense_withdrawals_ing;
	}
	public float getExpense_withdrawals_success() {
		return expense_withdrawals_success;
	}
	public void setExpense_withdrawals_success(float expense_withdrawals_success) {
		this.expense_withdrawals_success = expense_withdrawals_success;
	}
	public float getIncome_business() {
		return income_business;
	}
	public void setIncome_business(float income_business) {
		this.income_business = income_business;
	}
	public float getIncome_wholesale() {
		return income_wholesale;
	}
	public void setIncome_wholesale(float income_wholesale) {
		this.income_wholesale = income_wholesale;
	}
	public float getIncome_receivable() {
		return income_receivable;
	}
	public void setIncome_receivable(float income_receivable) {
		this.income_receivable = income_receivable;
	}
	public String getHelp_url() {
		return help_url;
	}
	public void setHelp_url(String help_url) {
		this.help_url = help_url;
	}
	
}
