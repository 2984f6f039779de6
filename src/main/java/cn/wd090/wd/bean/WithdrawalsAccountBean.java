/*
 * Holds an account type and the current money for withdrawals, both as Strings that are stored and
 * returned unchanged.
 */
package cn.wd090.wd.bean;

public class WithdrawalsAccountBean {

	private String account_type;

	private String current_money;

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public String getCurrent_money() {
		return current_money;
	}

	public void setCurrent_money(String current_money) {
		this.current_money = current_money;
	}

}
