// Stand-in for MPAndroidChart's Legend (renderer library): settings taken and not drawn.
package com.github.mikephil.charting.components;

public class Legend {
	public enum LegendPosition {
		LEFT_OF_CHART_INSIDE
	}

	public enum LegendForm {
		SQUARE
	}

	public void setPosition(LegendPosition position) {
	}

	public void setForm(LegendForm form) {
	}

	public void setFormSize(float size) {
	}

	public void setTextColor(int color) {
	}

	public void setLabels(String[] labels) {
	}

	public void setYOffset(float offset) {
	}
}
