/*
 * Holds three lists of StatisticsBean, for orders, bills and collections.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class StatisticsList {

	/**
	 * Nothing ties the three lists together: they may differ in length, and each is null until its
	 * own setter runs.
	 */
	private List<StatisticsBean> order_array;
	private List<StatisticsBean> bill_array;
	private List<StatisticsBean> collect_array;

	public List<StatisticsBean> getOrder_array() {
		return order_array;
	}

	public void setOrder_array(List<StatisticsBean> order_array) {
		this.order_array = order_array;
	}

	public List<StatisticsBean> getBill_array() {
		return bill_array;
	}

	public void setBill_array(List<StatisticsBean> bill_array) {
		this.bill_array = bill_array;
	}

	public List<StatisticsBean> getCollect_array() {
		return collect_array;
	}

	public void setCollect_array(List<StatisticsBean> collect_array) {
		this.collect_array = collect_array;
	}

}
