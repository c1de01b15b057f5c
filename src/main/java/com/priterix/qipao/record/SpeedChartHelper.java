/*
 * Styles an MPAndroidChart line chart in fixed dark colors and fills it from speed samples. Each
 * sample gives one x label, its time formatted as HH:mm, and one y entry whose x index is its
 * position in the list. The y axis maximum adds headroom above the highest speed. When the list is
 * empty, setData(null) is called so that the chart's no-data texts are shown.
 */
package com.priterix.qipao.record;

import android.content.Context;
import android.graphics.Color;

import com.priterix.qipao.R;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SpeedChartHelper
{
    private static final int backgroundColor = Color.rgb(52, 60, 75);

    private static final int textColor = Color.rgb(128, 141, 167);

    /**
     * 设置图表的相关属性
     * 
     */
    public static void setMyLineChart(MyLineChart myLineChart,List<RecordSpeedDto> speedList,Context context)
    {
        // no description text
        myLineChart.setDescription("");
        // These two strings are what the chart shows when setData(null) is reached below.
        myLineChart.setNoDataTextDescription(context.getString(R.string.empty_data_description));
        myLineChart.setNoDataText(context.getString(R.string.empty_data));

        // enable value highlighting
        myLineChart.setHighlightEnabled(true);

        // enable touch gestures
        myLineChart.setTouchEnabled(true);

        // enable scaling and dragging
        myLineChart.setDragEnabled(true);
        myLineChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        myLineChart.setPinchZoom(false);

        // set an alternative background color
        myLineChart.setDrawGridBackground(false);
        myLineChart.setBackgroundColor(backgroundColor);

        // hide indicator line
        myLineChart.setHighlightIndicatorEnabled(false);

        YAxis leftAxis = myLineChart.getAxisLeft();
        leftAxis.setTextColor(textColor);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(textColor);
        // The y axis is not pinned to zero, so its lower end follows the data.
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawTopYLabelEntry(false);

        XAxis xAxis = myLineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(textColor);
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(textColor);

        Legend l = myLineChart.getLegend();

        l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_INSIDE);
        l.setForm(Legend.LegendForm.SQUARE);
        // A form size of 0 hides the legend square and leaves only the text label.
        l.setFormSize(0);
        l.setTextColor(textColor);
        l.setLabels(new String[] { "km/h 时速分布图" });
        l.setYOffset(-6f);

        YAxis rightAxis = myLineChart.getAxisRight();
        // hide right axis
        rightAxis.setEnabled(false);

        // The chart opens zoomed three times along x and one time along y, so long rides start
        // partly scrolled.
        myLineChart.setScaleMinima(3f, 1f);

        // Formats with the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // i is both the entry's x index and the position of its label in xVals, which keeps the
        // two lists aligned one to one.
        int i = 0;
        double MaxSy = 0D;
        for (RecordSpeedDto item : speedList)
        {
            // A null dateTime throws here.
            xVals.add(sdf.format(item.getDateTime()));
            yVals.add(new Entry((float) item.getSpeed(), i));
            i++;
            // MaxSy starts at 0, so it ends as the largest speed, or 0 if the list is empty or all
            // speeds are negative.
            MaxSy = item.getSpeed() > MaxSy ? item.getSpeed() : MaxSy;
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "km/h 时速分布图");

        // Headroom of 20 above speeds over 20 and 10 otherwise, for example 35 gives 55, 12 gives
        // 22, and an empty list gives 10.
        MaxSy = MaxSy > 20 ? 20 + MaxSy : 10 + MaxSy;
        leftAxis.setAxisMaxValue((float) MaxSy);

        set1.setColor(textColor);
        set1.setDrawCircles(false);
        set1.setLineWidth(2f);
        set1.setCircleSize(0f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setFillAlpha(100);
        set1.setFillColor(Color.rgb(39, 47, 61));
        set1.setDrawValues(false);
        set1.setCubicIntensity(0.33f);
        set1.setDrawCubic(true);
        set1.setDrawFilled(true);

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);

        // Built even for an empty list, but it is only attached when labels exist.
        LineData data = new LineData(xVals, dataSets);

        if (xVals != null && xVals.size() > 0)
        {
            myLineChart.setData(data);
        }
        else
        {

            // Clearing the data makes the chart show the no-data texts set at the top.
            myLineChart.setData(null);
        }
    }
}
