// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.data;

/** One value at an x index (the position in LineData's x values). */
public class Entry {
	private float val;
	private int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
