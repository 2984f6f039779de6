/*
 * Shows daily statistics for one of three metrics picked by the "status" extra: 0 is orders, 1 is
 * amount and 2 is favorites. initView has to run before the request, because it sets the type
 * string that is sent. The response's week_array is plotted on the chart, and today's and
 * yesterday's totals are shown; history_array fills the list. Picking a chart point shows that
 * day's date and total. A long press sets the scroll view's issue flag, and it is cleared when the
 * finger lifts.
 */
package cn.wd090.wd.activity.statistics;

import android.view.MotionEvent;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.StatisticsBean;
import cn.wd090.wd.bean.StatisticsDetialAdapter;
import cn.wd090.wd.bean.StatisticsDetialBean;
import cn.wd090.wd.business.StatisticsBusines;
import cn.wd090.wd.view.IssueScrollView;
import cn.wd090.wd.view.NoSlideListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.listener.ChartUpEventListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 
 * 包名:cn.wd090.wd.activity.statistics
 * 文件名:StatisticsDetialAc.java
 *类说明:数据统计
 */
@ContentView(R.layout.ac_statistics_detial)
public class StatisticsDetialAc extends BaseActivity implements OnChartGestureListener,ChartUpEventListener{
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_rightLable)
	private TextView tv_rightLable;
	@ViewInject(R.id.tv_yesterday)
	private TextView tv_yesterday;
	@ViewInject(R.id.tv_today)
	private TextView tv_today;
	@ViewInject(R.id.tv_date)
	private TextView tv_date;
	@ViewInject(R.id.tv_count)
	private TextView tv_count;
	@ViewInject(R.id.lv)
	private NoSlideListView lv;
	@ViewInject(R.id.chart)
	LineChart chart;
	@ViewInject(R.id.issueScrollview)
	IssueScrollView issueScrollview;
	private List<StatisticsBean> history_array;
	/**
	 * setText indexes this list by chart x position, so it must stay the same list the chart was
	 * built from.
	 */
	private List<StatisticsBean> week_array;
	private String type;
	private int status;
	/**
	 * The label prefix for the count line, for example "订单" for orders, so a total of 8 reads
	 * "订单:8".
	 */
	private String textType = "";
	@Override
	protected void initAction() {
		setCommonTitle("数据统计");
		// The default of -1 matches no case in initView, so type stays null and the labels keep
		// their layout text.
		status = getIntent().getIntExtra("status", -1);
		initView();
		showPd();
		StatisticsBusines.statisticsDetial(this, request_handler, type);
		StatisticsUtils.setStatisticsAtt(chart);
		chart.setOnChartGestureListener(this);
		chart.setChartUpEventListener(this);
		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry entry, int dataSetIndex) {
					// The x index of the chart entry is used directly as a position in week_array.
					// This holds because the chart data is set from week_array in successCallBack.
					setText(entry.getXIndex());
			}
			@Override
			public void onNothingSelected() {
			}
		});
	}
	private void initView(){
		switch (status) {
		case 0:
			setViewText(tv_title, "成交订单");
			setViewText(tv_rightLable, "成交订单");
			textType="订单";
			chart.setUnit("单");
			type = "order";
			break;
		case 1:
			setViewText(tv_title, "每日金额");
			setViewText(tv_rightLable, "每日金额");
			textType="金额";
			chart.setUnit("元");
			type = "bill";
			break;
		case 2:
			setViewText(tv_title, "每日收藏");
			setViewText(tv_rightLable, "每日收藏");
			textType="收藏";
			chart.setUnit("");
			type = "collect";
			break;
		default:
			break;
		}
	}
	@Override
	protected void successCallBack(BaseResult baseResult) {
		canclePd();
		StatisticsDetialBean bean = (StatisticsDetialBean) baseResult.getObj();
		week_array = bean.getWeek_array();
		history_array = bean.getHistory_array();
		if (week_array!=null && !week_array.isEmpty()) {
			// The last entry is today and the one before it, when there is one, yesterday. With 7
			// entries, these are indexes 6 and 5.
			setText(week_array.size()-1);
			setViewText(tv_today, week_array.get(week_array.size()-1).getTotal()+"");
			if (week_array.size()>1)
				setViewText(tv_yesterday, week_array.get(week_array.size()-2).getTotal()+"");
			StatisticsUtils.setData(week_array, chart);
		}
		if (history_array!=null) {
			StatisticsDetialAdapter adapter = new StatisticsDetialAdapter(this, history_array);
			lv.setAdapter(adapter);
			// After the list is filled, the scroll view goes back to the top so the chart stays in
			// view.
			issueScrollview.scrollTo(0, 0);
		}
	}
	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}
	@Override
	public void onChartLongPressed(MotionEvent me) {
		// The flag stays true from a long press until actionUp reports that the finger lifted.
		// That pairing is kept only by these two callbacks.
		issueScrollview.setIssue(true);
	}
	@Override
	public void onChartDoubleTapped(MotionEvent me) {
	}
	@Override
	public void onChartSingleTapped(MotionEvent me) {
	}
	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
	}
	private void setText(int sPosition){
		StatisticsBean bean = week_array.get(sPosition);
		setViewText(tv_date, "日期:"+bean.getDate());
		setViewText(tv_count, textType+":"+bean.getTotal());
	}
	@Override
	public void actionUp(MotionEvent motionEvent) {
		issueScrollview.setIssue(false);
	}
}
