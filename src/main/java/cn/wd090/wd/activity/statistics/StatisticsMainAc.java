/*
 * Shows three daily series (completed orders, money amounts and collections), each as a line chart
 * with today and yesterday totals and a date/count label pair for the selected point. initAction
 * styles each chart through StatisticsUtils, attaches selection listeners, then shows a progress
 * dialog and starts the statistics request. successCallBack stores the three lists, fills the
 * charts and labels, and preselects each series' last entry. The selection listeners index into
 * those same lists, so they depend on successCallBack having stored them. A long press on any
 * chart sets the scroll view's issue flag, and lifting the finger clears it again.
 */
package cn.wd090.wd.activity.statistics;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.StatisticsBean;
import cn.wd090.wd.bean.StatisticsList;
import cn.wd090.wd.business.StatisticsBusines;
import cn.wd090.wd.view.IssueScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.listener.ChartUpEventListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.ac_statistics_main)
public class StatisticsMainAc extends BaseActivity implements
		OnChartGestureListener, ChartUpEventListener {

	/**
	 * Each of the three lists is assigned only in successCallBack and stays null until a request
	 * succeeds; a chart's x index is used directly as a position in its list.
	 */
	private List<StatisticsBean> order_array;

	private List<StatisticsBean> bill_array;

	private List<StatisticsBean> collect_array;

	@ViewInject(R.id.chartDealOrder)
	LineChart chartDealOrder;

	@ViewInject(R.id.tv_todayOrder)
	private TextView tv_todayOrder;

	@ViewInject(R.id.tv_yesterdayOrder)
	private TextView tv_yesterdayOrder;

	@ViewInject(R.id.chartDayMoney)
	LineChart chartDayMoney;

	@ViewInject(R.id.tv_todayMoney)
	private TextView tv_todayMoney;

	@ViewInject(R.id.tv_yesterdayMoney)
	private TextView tv_yesterdayMoney;

	@ViewInject(R.id.chartDayCollection)
	LineChart chartDayCollection;

	@ViewInject(R.id.tv_todayCollect)
	private TextView tv_todayCollect;

	@ViewInject(R.id.tv_yesterdayCollect)
	private TextView tv_yesterdayCollect;

	@ViewInject(R.id.tv_collectDate)
	private TextView tv_collectDate;

	@ViewInject(R.id.tv_collectCount)
	private TextView tv_collectCount;

	@ViewInject(R.id.tv_moneyDate)
	private TextView tv_moneyDate;

	@ViewInject(R.id.tv_moneyCount)
	private TextView tv_moneyCount;

	@ViewInject(R.id.tv_orderDate)
	private TextView tv_orderDate;

	@ViewInject(R.id.tv_orderCount)
	private TextView tv_orderCount;

	@ViewInject(R.id.issueScrollview)
	IssueScrollView issueScrollview;

	@Override
	protected void initAction() {
		setCommonTitle("数据统计");
		StatisticsUtils.setStatisticsAtt(chartDealOrder);
		// Order and collection charts get no unit text; only the money chart uses one (元).
		chartDealOrder.setUnit("");
		chartDealOrder.setOnChartGestureListener(this);
		chartDealOrder.setChartUpEventListener(this);
		chartDealOrder.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex) {
				// The x index is the list position, because StatisticsUtils.setData creates entry
				// i from data.get(i), so it can be passed straight to setOrder.
				setOrder(e.getXIndex());
			}

			@Override
			public void onNothingSelected() {
				// Clearing the selection hides the date and count labels rather than emptying
				// them.
				tv_orderDate.setVisibility(View.GONE);
				tv_orderCount.setVisibility(View.GONE);
			}
		});

		StatisticsUtils.setStatisticsAtt(chartDayMoney);
		chartDayMoney.setUnit("元");
		chartDayMoney.setOnChartGestureListener(this);
		chartDayMoney.setChartUpEventListener(this);
		chartDayMoney.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex) {
				setMoney(e.getXIndex());
			}

			@Override
			public void onNothingSelected() {
				tv_moneyDate.setVisibility(View.GONE);
				tv_moneyCount.setVisibility(View.GONE);
			}
		});
		StatisticsUtils.setStatisticsAtt(chartDayCollection);
		chartDayCollection.setUnit("");
		chartDayCollection.setOnChartGestureListener(this);
		chartDayCollection.setChartUpEventListener(this);
		chartDayCollection
				.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					@Override
					public void onValueSelected(Entry e, int dataSetIndex) {
						setCollect(e.getXIndex());
					}

					@Override
					public void onNothingSelected() {
						tv_collectDate.setVisibility(View.GONE);
						tv_collectCount.setVisibility(View.GONE);
					}
				});
		// The dialog stays up until successCallBack or failCallBack calls canclePd.
		showPd();
		StatisticsBusines.statisticsList(this, request_handler);
	}

	/**
	 * The index must be within order_array; the label pair shows that day's date and total.
	 */
	private void setOrder(int index) {
		StatisticsBean bean = order_array.get(index);
		setViewText(tv_orderDate, "日期:" + bean.getDate());
		setViewText(tv_orderCount, "成交订单：" + bean.getTotal());
	}

	private void setMoney(int index) {
		StatisticsBean bean = bill_array.get(index);
		setViewText(tv_moneyDate, "日期:" + bean.getDate());
		setViewText(tv_moneyCount, "金额：" + bean.getTotal());
	}

	private void setCollect(int index) {
		StatisticsBean bean = collect_array.get(index);
		setViewText(tv_collectDate, "日期:" + bean.getDate());
		setViewText(tv_collectCount, "收藏:" + bean.getTotal());
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		// The cast assumes the success result carries a StatisticsList.
		StatisticsList list = (StatisticsList) baseResult.getObj();
		order_array = list.getOrder_array();
		bill_array = list.getBill_array();
		collect_array = list.getCollect_array();
		canclePd();
		// A null or empty series leaves its chart and labels untouched. Otherwise the last entry is
		// shown as today and, when there is one, the one before it as yesterday.
		if (order_array != null && !order_array.isEmpty()) {
			StatisticsUtils.setData(order_array, chartDealOrder);
			// Fills the date and count labels with the latest day before the user touches the
			// chart, so for 7 entries index 6 is shown.
			setOrder(order_array.size() - 1);
			setViewText(tv_todayOrder, order_array.get(order_array.size() - 1)
					.getTotal() + "");
			// With a single entry, size() - 2 would be -1, so the yesterday label is left as it
			// was.
			if (order_array.size() > 1)
				setViewText(tv_yesterdayOrder, order_array.get(order_array.size() - 2)
						.getTotal() + "");
		}
		if (bill_array != null && !bill_array.isEmpty()) {
			StatisticsUtils.setData(bill_array, chartDayMoney);
			setMoney(bill_array.size() - 1);
			setViewText(tv_todayMoney, bill_array.get(bill_array.size() - 1)
					.getTotal() + "");
			if (bill_array.size() > 1)
				setViewText(tv_yesterdayMoney, bill_array.get(bill_array.size() - 2)
						.getTotal() + "");
		}
		if (collect_array != null && !collect_array.isEmpty()) {
			StatisticsUtils.setData(collect_array, chartDayCollection);
			setCollect(collect_array.size() - 1);
			setViewText(tv_todayCollect, collect_array.get(collect_array.size() - 1)
					.getTotal() + "");
			if (collect_array.size() > 1)
				setViewText(tv_yesterdayCollect, collect_array.get(collect_array.size() - 2)
						.getTotal() + "");
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		// On failure the lists stay null and the charts receive no data; only the server message
		// is shown.
		canclePd();
		showToast(baseResult.getMessage());
	}
	
	/**
	 * Each of the three links opens the same detail screen, with a status extra saying which
	 * series to show.
	 */
	@OnClick({R.id.tv_orderDetial,R.id.tv_moneyDetial,R.id.tv_collectDetial})
	private void onClickMain(View v){
		Intent intent = new Intent(this,StatisticsDetialAc.class);
		switch (v.getId()) {
		case R.id.tv_orderDetial:
			// Status values: 0 for orders, 1 for money, 2 for collections.
			intent.putExtra("status", 0);
			break;
		case R.id.tv_moneyDetial:
			intent.putExtra("status", 1);
			break;
		case R.id.tv_collectDetial:
			intent.putExtra("status", 2);
			break;
		}
		startAc(intent);
	}

	@Override
	public void actionUp(MotionEvent me) {
		// Called when a finger lifts from any of the charts; it ends the state that
		// onChartLongPressed started.
		issueScrollview.setIssue(false);
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
		issueScrollview.setIssue(true);
	}

	/**
	 * Double tap, single tap and fling are required by OnChartGestureListener but do nothing here.
	 */
	@Override
	public void onChartDoubleTapped(MotionEvent me) {

	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {

	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2,
			float velocityX, float velocityY) {

	}

}
