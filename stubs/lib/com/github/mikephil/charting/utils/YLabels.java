// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.utils;

/** The y axis labels (lowest and highest value), drawn left of the chart. */
public class YLabels {
	private int textColor = 0xFF000000;
	private float textSize = 20f;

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
}
