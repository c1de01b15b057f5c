// Stand-in for MPAndroidChart's XAxis (renderer library): settings taken and not drawn.
package com.github.mikephil.charting.components;

public class XAxis {
	public enum XAxisPosition {
		BOTTOM
	}

	public void setDrawGridLines(boolean enabled) {
	}

	public void setTextColor(int color) {
	}

	public void setAxisLineColor(int color) {
	}

	public void setPosition(XAxisPosition position) {
	}
}
