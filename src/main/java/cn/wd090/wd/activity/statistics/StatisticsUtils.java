/*
 * Shared setup for the three statistics line charts. setStatisticsAtt applies fixed border, grid,
 * gesture, highlight and label styling and sets the chart's height. setData turns a StatisticsBean
 * list into one data set, using dates as x labels and totals as y values. Call setStatisticsAtt
 * once per chart before data arrives, then setData when the list is available.
 */
package cn.wd090.wd.activity.statistics;

import android.graphics.Color;
import android.graphics.Paint;

import cn.wd090.wd.bean.StatisticsBean;
import cn.wd090.wd.utils.StaticValue;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计公共类
 * 
 */
public class StatisticsUtils {
	
	public static void setStatisticsAtt(LineChart mChart){
		mChart.setDrawUnitsInChart(true);
		
		// The y axis fits the data range instead of always including zero.
		mChart.setStartAtZero(false);

		mChart.setDrawYValues(false);

		mChart.setDrawBorder(true);
		// The border is drawn on the bottom, left and top edges, and the right edge is left open.
		mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.BOTTOM,
				BarLineChartBase.BorderPosition.LEFT, BarLineChartBase.BorderPosition.TOP });
		mChart.setBorderColor(Color.parseColor("#4487bb"));
		mChart.setBorderWidth(2);

		mChart.setDescription("日期");

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setDrawGridBackground(true);
		mChart.setDrawVerticalGrid(true);
		mChart.setDrawHorizontalGrid(true);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(true);

		// set an alternative background color
		mChart.setBackgroundColor(Color.WHITE);

		mChart.setHighlightIndicatorEnabled(true);
		mChart.setHighlightEnabled(true);
		mChart.setHighlightLineWidth(4f);
		mChart.setHovered(true);
		// Height is two thirds of the screen width using integer math; for example, 1080 * 2 / 3 =
		// 720 pixels. The view must already have layout params.
		mChart.getLayoutParams().height = StaticValue.SCREEN_WIDHT*2/3;
		// The line draws in from left to right over 2500 ms.
		mChart.animateX(2500);
		
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor("#FF7F4E"));
		// The inner circle fill uses the same orange as the line and circle colour set in setData.
		mChart.setPaint(p, LineChart.PAINT_CIRCLES_INNER);
		
		XLabels xl = mChart.getXLabels();
		xl.setTextColor(Color.BLACK);
		xl.setTextSize(20);
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		
		YLabels yl = mChart.getYLabels();
		yl.setTextColor(Color.BLACK);
		yl.setTextSize(20);
	}

	public static void setData(List<StatisticsBean> data, LineChart mChart) {

		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();

		// A null list leaves the chart's current data unchanged; an empty list sets a data set
		// with no points.
		if (data != null) {

			for (int i = 0; i < data.size(); i++) {
				StatisticsBean item  = data.get(i);
				xVals.add(item.getDate());
				// Entry x index i matches the list position, which the activity's selection
				// listeners depend on.
				yVals.add(new Entry((float) item.getTotal(), i));
			}

			LineDataSet set1;

			// Every chart gets this same data set label, whichever series it shows.
			set1 = new LineDataSet(yVals, "成交订单");
			set1.setColor(Color.parseColor("#FF7F4E"));
			set1.setCircleColor(Color.parseColor("#FF7F4E"));
			set1.setLineWidth(2f);
			set1.setCircleSize(3f);
			set1.setFillAlpha(255);

			set1.setHighLightColor(Color.parseColor("#4487bb"));

			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1); // add the datasets
			LineData lineData = new LineData(xVals, dataSets);

			// set data
			mChart.setData(lineData);
		}
	}

}
