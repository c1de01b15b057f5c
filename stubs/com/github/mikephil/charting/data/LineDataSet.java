// Stand-in for MPAndroidChart's LineDataSet (renderer library): the values and the line colour;
// the other styling is taken and not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
	private final List<Entry> yVals;
	private int color = Color.GRAY;

	public LineDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setDrawCircles(boolean enabled) {
	}

	public void setLineWidth(float width) {
	}

	public void setCircleSize(float size) {
	}

	public void setDrawCircleHole(boolean enabled) {
	}

	public void setValueTextSize(float size) {
	}

	public void setFillAlpha(int alpha) {
	}

	public void setFillColor(int color) {
	}

	public void setDrawValues(boolean enabled) {
	}

	public void setCubicIntensity(float intensity) {
	}

	public void setDrawCubic(boolean enabled) {
	}

	public void setDrawFilled(boolean filled) {
	}
}
