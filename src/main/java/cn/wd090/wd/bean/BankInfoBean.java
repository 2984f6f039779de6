package cn.wd090.wd.bean;

/**
 * A bank of the settle.get_bank_list map, built by hand: its name and its code (the map key).
 */
public class BankInfoBean {

	private String bankName;
	private String bankCode;

	public BankInfoBean(String bankName, String bankCode) {
		this.bankName = bankName;
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

}
