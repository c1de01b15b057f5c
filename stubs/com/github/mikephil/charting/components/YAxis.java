// Stand-in for MPAndroidChart's YAxis (renderer library): settings taken and not drawn.
package com.github.mikephil.charting.components;

public class YAxis {
	public void setTextColor(int color) {
	}

	public void setDrawGridLines(boolean enabled) {
	}

	public void setAxisLineColor(int color) {
	}

	public void setStartAtZero(boolean startAtZero) {
	}

	public void setDrawTopYLabelEntry(boolean enabled) {
	}

	public void setAxisMaxValue(float max) {
	}

	public void setEnabled(boolean enabled) {
	}
}
