/*
 * Checks the statistics screen against seeded data. Five orders over today and yesterday feed the
 * deal-order chart and counts, while the bills and favourites feed the money and favourite
 * figures. The test opens the screen from the home entry and waits for the order chart's data. It
 * then checks the figures, touches the money chart to select a day, and taps each detail link to
 * check the status extra it sends.
 */
package cn.wd090.wd.activity.statistics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.main.MainAc;

public class StatisticsMainAcTest extends AppTestBase {

	/**
	 * Returns the date a given number of days before today as yyyy-MM-dd, the form the seeded
	 * create_time values start with.
	 */
	private static String day(int daysAgo) {
		return LocalDate.now().minusDays(daysAgo).toString();
	}

	@Test
	public void chartsAndFiguresComeFromOrdersBillsAndFavourites() throws Exception {
		// Today two orders paid for and one unpaid; yesterday one closed and one completed.
		seeded().add("orders", JsonParser.parseString("[" //
				+ "{order_id:'1',create_time:'" + day(0) + " 09:00:00',order_amount:10,order_status:2},"
				+ "{order_id:'2',create_time:'" + day(0) + " 10:00:00',order_amount:20,order_status:4},"
				+ "{order_id:'3',create_time:'" + day(0) + " 11:00:00',order_amount:30,order_status:1},"
				+ "{order_id:'4',create_time:'" + day(1) + " 09:00:00',order_amount:40,order_status:5},"
				+ "{order_id:'5',create_time:'" + day(1) + " 10:00:00',order_amount:50,order_status:3}]"));
		signIn();
		click(start(MainAc.class), R.id.ll_storeStatistics);
		Intent opened = nextStarted();
		assertEquals(StatisticsMainAc.class.getName(), opened.getComponent().getClassName());
		StatisticsMainAc screen = Robolectric.buildActivity(StatisticsMainAc.class, opened).setup().get();
		LineChart orders = screen.findViewById(R.id.chartDealOrder);
		waitFor(() -> orders.getData() != null);

		LineData data = orders.getData();
		assertEquals(7, data.getXVals().size());
		// The x axis runs over seven days from six days ago to today, labelled MM-dd, so index 6
		// is today.
		assertEquals(day(6).substring(5), data.getXVals().get(0));
		// Today's point is 2, because orders 1 and 2 count while the unpaid order 3 does not.
		// Yesterday counts only order 5, giving 1.0.
		assertEquals(2f, data.getDataSets().get(0).getYVals().get(6).getVal(), 0);
		assertEquals("2.0", text(screen, R.id.tv_todayOrder));
		assertEquals("1.0", text(screen, R.id.tv_yesterdayOrder));
		assertEquals("日期:" + day(0).substring(5), text(screen, R.id.tv_orderDate));
		assertEquals("成交订单：2.0", text(screen, R.id.tv_orderCount));
		// Incomes: 128.00 + 88.00 today, 200.00 + 66.50 yesterday; favourites: 2 today, 1 yesterday.
		assertEquals("216.0", text(screen, R.id.tv_todayMoney));
		assertEquals("266.5", text(screen, R.id.tv_yesterdayMoney));
		assertEquals("2.0", text(screen, R.id.tv_todayCollect));
		assertEquals("1.0", text(screen, R.id.tv_yesterdayCollect));

		// A touch at the chart's left edge selects its first day.
		LineChart money = screen.findViewById(R.id.chartDayMoney);
		long t = SystemClock.uptimeMillis();
		// An ACTION_DOWN at x 0, halfway down the chart, lands on the first of the seven days.
		money.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, money.getHeight() / 2f, 0));
		assertEquals("日期:" + day(6).substring(5), text(screen, R.id.tv_moneyDate));
		assertEquals("金额：1500.0", text(screen, R.id.tv_moneyCount));

		// Each link's position in this array is the status extra it must send: 0 for orders, 1 for
		// money, 2 for favourites.
		int[] details = { R.id.tv_orderDetial, R.id.tv_moneyDetial, R.id.tv_collectDetial };
		for (int status = 0; status < details.length; status++) {
			click(screen, details[status]);
			Intent detail = nextStarted();
			assertEquals(StatisticsDetialAc.class.getName(), detail.getComponent().getClassName());
			assertEquals(status, detail.getIntExtra("status", -1));
		}
	}
}
