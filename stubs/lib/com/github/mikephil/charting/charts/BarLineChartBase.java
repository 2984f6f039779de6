// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Base of LineChart; here it only holds the border sides. */
public abstract class BarLineChartBase extends View {

	public enum BorderPosition {
		BOTTOM, LEFT, TOP
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
