// Stand-in for MPAndroidChart's LineData (renderer library): the data sets; x labels are not drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
	private final List<LineDataSet> dataSets;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		this.dataSets = dataSets;
	}

	public List<LineDataSet> getDataSets() {
		return dataSets;
	}
}
