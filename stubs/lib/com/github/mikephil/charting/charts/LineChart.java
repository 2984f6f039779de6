// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.listener.ChartUpEventListener;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.Arrays;
import java.util.List;

/**
 * A plain line chart: lines between the points with a circle on each, the x labels below, the lowest
 * and highest value (with the unit) on the left, the chosen border sides. Touching it selects the
 * nearest x index, draws a line there and tells the OnChartValueSelectedListener.
 */
public class LineChart extends BarLineChartBase {
	/** setPaint's "which" for the inside of the circles. */
	public static final int PAINT_CIRCLES_INNER = 10;

	private LineData data;
	private String unit = "";
	private String description = "";
	private boolean startAtZero = true;
	private boolean drawBorder;
	private List<BorderPosition> borderPositions = Arrays.asList(BorderPosition.BOTTOM, BorderPosition.LEFT);
	private int borderColor = 0xFF000000;
	private int borderWidth = 1;
	private boolean touchEnabled = true;
	private float highlightLineWidth = 1f;
	private Paint circleInnerPaint = new Paint();
	private final XLabels xLabels = new XLabels();
	private final YLabels yLabels = new YLabels();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selectedIndex = -1;
	private OnChartValueSelectedListener selectedListener;
	private OnChartGestureListener gestureListener;
	private ChartUpEventListener upListener;
	private final GestureDetector gestureDetector;

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		circleInnerPaint.setColor(0xFFFFFFFF);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (gestureListener != null)
					gestureListener.onChartLongPressed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (gestureListener != null)
					gestureListener.onChartDoubleTapped(e);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (gestureListener != null)
					gestureListener.onChartSingleTapped(e);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (gestureListener != null)
					gestureListener.onChartFling(e1, e2, velocityX, velocityY);
				return true;
			}
		});
	}

	public void setData(LineData data) {
		this.data = data;
		selectedIndex = -1;
		invalidate();
	}

	public LineData getData() {
		return data;
	}

	public void setUnit(String unit) {
		this.unit = unit;
		invalidate();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void setDrawBorder(boolean drawBorder) {
		this.drawBorder = drawBorder;
	}

	public void setBorderPositions(BorderPosition[] positions) {
		borderPositions = Arrays.asList(positions);
	}

	public void setBorderColor(int color) {
		borderColor = color;
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setHighlightLineWidth(float width) {
		highlightLineWidth = width;
	}

	/** Only PAINT_CIRCLES_INNER is drawn with a caller's paint. */
	public void setPaint(Paint p, int which) {
		if (which == PAINT_CIRCLES_INNER)
			circleInnerPaint = p;
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public YLabels getYLabels() {
		return yLabels;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		selectedListener = listener;
	}

	public void setOnChartGestureListener(OnChartGestureListener listener) {
		gestureListener = listener;
	}

	public void setChartUpEventListener(ChartUpEventListener listener) {
		upListener = listener;
	}

	// Looks this plain chart always has (units and grid drawn as described above, no value
	// texts, no zoom or drag, no animation): the settings are accepted and not kept.
	public void setDrawUnitsInChart(boolean enabled) {
	}

	public void setDrawYValues(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setDrawVerticalGrid(boolean enabled) {
	}

	public void setDrawHorizontalGrid(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setHighlightIndicatorEnabled(boolean enabled) {
	}

	/**
	 * Highlighting cannot be turned off in this stub: touches still select an index, draw the
	 * highlight line and call onValueSelected, whereas in MPAndroidChart
	 * setHighlightEnabled(false) stops highlighting on touch.
	 */
	public void setHighlightEnabled(boolean enabled) {
	}

	public void animateX(int durationMillis) {
	}

	// Plot area: room for the y labels on the left and the x labels below.
	private float plotLeft() {
		return yLabels.getTextSize() * 4;
	}

	private float plotRight() {
		return getWidth() - xLabels.getTextSize() * 2;
	}

	private float plotTop() {
		return yLabels.getTextSize();
	}

	private float plotBottom() {
		return getHeight() - xLabels.getTextSize() * 2;
	}

	private float xPos(int index) {
		int n = data.getXVals().size();
		return n < 2 ? plotLeft() : plotLeft() + (plotRight() - plotLeft()) * index / (n - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled)
			return false;
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
			select(event.getX());
		else if (action == MotionEvent.ACTION_UP && upListener != null)
			upListener.actionUp(event);
		return true;
	}

	/** Selects the x index nearest to x and reports the first data set's entry there. */
	private void select(float x) {
		if (data == null || data.getXVals().isEmpty()) {
			if (selectedListener != null)
				selectedListener.onNothingSelected();
			return;
		}
		int n = data.getXVals().size();
		int index = n < 2 ? 0 : Math.round((x - plotLeft()) / (plotRight() - plotLeft()) * (n - 1));
		index = Math.max(0, Math.min(n - 1, index));
		if (index == selectedIndex)
			return;
		selectedIndex = index;
		invalidate();
		List<LineDataSet> sets = data.getDataSets();
		for (int i = 0; i < sets.size(); i++) {
			for (Entry e : sets.get(i).getYVals()) {
				if (e.getXIndex() == index) {
					if (selectedListener != null)
						selectedListener.onValueSelected(e, i);
					return;
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = plotLeft(), right = plotRight(), top = plotTop(), bottom = plotBottom();
		if (drawBorder) {
			paint.setColor(borderColor);
			paint.setStrokeWidth(borderWidth);
			if (borderPositions.contains(BorderPosition.BOTTOM))
				canvas.drawLine(left, bottom, right, bottom, paint);
			if (borderPositions.contains(BorderPosition.LEFT))
				canvas.drawLine(left, top, left, bottom, paint);
			if (borderPositions.contains(BorderPosition.TOP))
				canvas.drawLine(left, top, right, top, paint);
		}
		paint.setColor(xLabels.getTextColor());
		paint.setTextSize(xLabels.getTextSize());
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(description, right, getHeight() - 2, paint);
		if (data == null || data.getXVals().isEmpty())
			return;

		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
			}
		}
		if (min > max)
			min = max = 0;
		if (startAtZero)
			min = Math.min(0, min);
		if (max == min)
			max = min + 1;

		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < data.getXVals().size(); i++)
			canvas.drawText(data.getXVals().get(i), xPos(i), bottom + xLabels.getTextSize() * 1.2f, paint);
		paint.setColor(yLabels.getTextColor());
		paint.setTextSize(yLabels.getTextSize());
		paint.setTextAlign(Paint.Align.RIGHT);
		// The stub writes exactly two y labels, max at the top and min at the bottom, while
		// MPAndroidChart spaces a set count of labels along the axis; e.g. values 3 to 8 in "kg"
		// with startAtZero give "8kg" and "0kg".
		canvas.drawText(label(max), left - 4, top + yLabels.getTextSize() / 2, paint);
		canvas.drawText(label(min), left - 4, bottom, paint);

		for (LineDataSet set : data.getDataSets()) {
			if (selectedIndex >= 0) {
				paint.setColor(set.getHighLightColor());
				paint.setStrokeWidth(highlightLineWidth);
				canvas.drawLine(xPos(selectedIndex), top, xPos(selectedIndex), bottom, paint);
			}
			paint.setColor(set.getColor());
			paint.setStrokeWidth(set.getLineWidth());
			float px = 0, py = 0;
			List<Entry> entries = set.getYVals();
			for (int i = 0; i < entries.size(); i++) {
				float x = xPos(entries.get(i).getXIndex());
				float y = bottom - (entries.get(i).getVal() - min) / (max - min) * (bottom - top);
				if (i > 0)
					canvas.drawLine(px, py, x, y, paint);
				px = x;
				py = y;
			}
			for (Entry e : entries) {
				float x = xPos(e.getXIndex());
				float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
				paint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, set.getCircleSize(), paint);
				canvas.drawCircle(x, y, set.getCircleSize() / 2, circleInnerPaint);
			}
		}
	}

	private String label(float value) {
		String text = value == (long) value ? String.valueOf((long) value) : String.format("%.2f", value);
		return text + unit;
	}
}
