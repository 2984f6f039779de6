/*
 * Checks the money detail screen, opened with status 1. It shows a seven-day line chart, today's
 * and yesterday's totals, the selected day's date and amount, and one list row per day with
 * income.
 */
package cn.wd090.wd.activity.statistics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.view.NoSlideListView;

public class StatisticsDetialAcTest extends AppTestBase {

	@Test
	public void moneyDetailShowsTheWeekChartAndEveryDayWithIncome() throws Exception {
		signIn();
		Intent fromStatistics = new Intent().putExtra("status", 1);
		StatisticsDetialAc screen = Robolectric.buildActivity(StatisticsDetialAc.class, fromStatistics).setup().get();
		NoSlideListView history = screen.findViewById(R.id.lv);
		waitFor(() -> history.getAdapter() != null);

		assertEquals("每日金额", text(screen, R.id.tv_title));
		assertEquals(7, ((LineChart) screen.findViewById(R.id.chart)).getData().getXVals().size());
		assertEquals("216.0", text(screen, R.id.tv_today));
		assertEquals("266.5", text(screen, R.id.tv_yesterday));
		// The date label shows today as MM-dd, which is the yyyy-MM-dd string with its first five
		// characters cut off.
		assertEquals("日期:" + LocalDate.now().toString().substring(5), text(screen, R.id.tv_date));
		assertEquals("金额:216.0", text(screen, R.id.tv_count));
		// Days with income, newest first: today, yesterday, 3 and 6 days ago.
		assertEquals(4, rows(history).size());
		assertEquals(LocalDate.now().toString(), rows(history, R.id.tv_date).get(0));
		// Row 3, the oldest of the four days, is the day six days ago, with 1500.0.
		assertEquals("1500.0", rows(history, R.id.tv_count).get(3));
	}
}
