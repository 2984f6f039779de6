// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Told when a finger leaves the chart (ACTION_UP). */
public interface ChartUpEventListener {

	void actionUp(MotionEvent motionEvent);
}
