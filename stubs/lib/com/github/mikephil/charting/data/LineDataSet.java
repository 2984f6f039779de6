// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** One line: its entries, label and the colours and sizes LineChart draws it with. */
public class LineDataSet {
	private ArrayList<Entry> yVals;
	private String label;
	private int color = 0xFF8CEAFF;
	private int circleColor = 0xFF8CEAFF;
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private int highLightColor = 0xFFFFBB73;

	public LineDataSet(ArrayList<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public ArrayList<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setCircleSize(float circleSize) {
		this.circleSize = circleSize;
	}

	/** No area under the line is drawn, so the alpha is not kept. */
	public void setFillAlpha(int alpha) {
	}

	public int getHighLightColor() {
		return highLightColor;
	}

	public void setHighLightColor(int highLightColor) {
		this.highLightColor = highLightColor;
	}
}
