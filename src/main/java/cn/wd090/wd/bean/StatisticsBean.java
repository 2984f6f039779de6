package cn.wd090.wd.bean;

/**
 * One day of a statistics series. total is a double so money series keep their decimals.
 */
public class StatisticsBean {

	private String date;
	private double total;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

}
