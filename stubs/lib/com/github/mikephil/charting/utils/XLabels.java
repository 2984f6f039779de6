// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.utils;

/** The x axis labels, drawn below the chart. */
public class XLabels {
	private int textColor = 0xFF000000;
	private float textSize = 20f;

	public enum XLabelPosition {
		BOTTOM
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	/** In pixels. */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** The labels are always drawn at the bottom. */
	public void setPosition(XLabelPosition position) {
	}
}
