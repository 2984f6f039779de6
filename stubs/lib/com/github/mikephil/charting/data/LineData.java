// Stand-in for the MPAndroidChart 1.x chart library (an old API no registry serves): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** The x labels and the lines drawn over them. */
public class LineData {
	private ArrayList<String> xVals;
	private ArrayList<LineDataSet> dataSets;

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public ArrayList<LineDataSet> getDataSets() {
		return dataSets;
	}
}
