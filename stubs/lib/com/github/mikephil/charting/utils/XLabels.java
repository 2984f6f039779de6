// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.utils;

/** The x axis labels, drawn below the chart, in the colour and size that YLabels keeps. */
public class XLabels extends YLabels {

	public enum XLabelPosition {
		BOTTOM
	}

	/** The labels are always drawn at the bottom. */
	public void setPosition(XLabelPosition position) {
	}
}
