/*
 * Holds two lists of StatisticsBean, a week list and a history list, each stored and returned by
 * reference and null until set.
 */
package cn.wd090.wd.bean;

import java.util.List;

public class StatisticsDetialBean {

	private List<StatisticsBean> week_array;
	private List<StatisticsBean> history_array;

	public List<StatisticsBean> getWeek_array() {
		return week_array;
	}

	public void setWeek_array(List<StatisticsBean> week_array) {
		this.week_array = week_array;
	}

	public List<StatisticsBean> getHistory_array() {
		return history_array;
	}

	public void setHistory_array(List<StatisticsBean> history_array) {
		this.history_array = history_array;
	}

}
