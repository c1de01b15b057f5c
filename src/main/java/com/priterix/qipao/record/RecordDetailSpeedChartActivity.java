/*
 * Draws a speed-over-time line chart for one or more rides passed as an ArrayList of
 * RecordDetailDto under the key "recorddetailactivity_detail_data". initView builds speedList and
 * then hands it to SpeedChartHelper.setMyLineChart. With one ride, that ride's speed list is used
 * directly. With several, their non-empty speed lists are concatenated and sorted by time with
 * SpeedDateComparator. initValue only sets the title.
 */
package com.priterix.qipao.record;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ViewUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;

public class RecordDetailSpeedChartActivity extends BaseActivity
{
    private static final String TAG = RecordDetailSpeedChartActivity.class.getSimpleName();

    /** 用于功能的调试 */
    private static final boolean DEBUG = true;

    public static final String RECORD_DETAIL_SPEED_DATA = "recorddetailspeedchartactivity_detail_speed_data.gpx";

    @ViewInject(R.id.tv_speed_chart_title)
    private TextView tvTitle;

    /**
     * 总骑行里程
     */
    @ViewInject(R.id.tv_cycling_mileage)
    private TextView tvMileage;

    /**
     * 最大速度
     */
    @ViewInject(R.id.tv_max_speed)
    private TextView tvMaxSpeed;

    /**
     * 平均速度
     */
    @ViewInject(R.id.tv_avg_speed)
    private TextView tvAvgSpeed;

    /**
     * 运动热量
     */
    @ViewInject(R.id.tv_calorie)
    private TextView tvCalorie;

    /**
     * Filled entirely by SpeedChartHelper, including its empty-data text.
     */
    @ViewInject(R.id.linechart)
    private MyLineChart mChart;
    
    @ViewInject(R.id.layout)
    private LinearLayout layout;

    /** 时速数据集合 */
    private ArrayList<RecordSpeedDto> speedList;

    private ArrayList<RecordDetailDto> recordDetailDtoList;

    @Override
    @OnClick({ R.id.iv_speed_chart_back })
    public void setViewOnClickListen(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_speed_chart_back:
                this.finish();
                break;
            default:
                break;
        }
    }


    @Override
    public int setMyContentView()
    {
        return R.layout.activity_record_detail_speed_chart;
    }

    @Override
    public void initView()
    {
        Intent intent = getIntent();

        // Starts empty, so if no ride supplies speed data the chart receives an empty list and
        // shows its no-data text.
        speedList = new ArrayList<RecordSpeedDto>();
        // Unchecked cast. A missing extra leaves the list null and the size() call on the next
        // line throws.
        recordDetailDtoList = (ArrayList<RecordDetailDto>)intent.getSerializableExtra("recorddetailactivity_detail_data");
        // An empty list counts as not one and goes through the multi branch, which adds nothing
        // and sorts an empty list.
        boolean isOne = recordDetailDtoList.size() == 1 ? true : false;

        // With one record, its speed list is used as-is when present. It is not sorted, and it
        // must be an ArrayList for the cast.
        if (isOne)
        {
            RecordDetailDto oneDto = recordDetailDtoList.get(0);
            if (!CommonUtils.isEmpty(oneDto) && !CommonUtils.isEmpty(oneDto.getRecordData())
                    && oneDto.getRecordData().getSpeedData() != null)
            {
                speedList = (ArrayList<RecordSpeedDto>) oneDto.getRecordData().getSpeedData();
            }
        }
        else
        {
            for (RecordDetailDto recordDetailDto : recordDetailDtoList)
            {
                if (!CommonUtils.isEmpty(recordDetailDto) && !CommonUtils.isEmpty(recordDetailDto.getRecordData())
                        && !CollectionUtil.isEmpty(recordDetailDto.getRecordData().getSpeedData()))
                {
                    // The entries are copied into speedList, so the sort below reorders this
                    // combined list and leaves each ride's own list unchanged.
                    speedList.addAll(recordDetailDto.getRecordData().getSpeedData());
                }
            }
            SpeedDateComparator mDateComparator = new SpeedDateComparator();
            // The comparator calls compareTo on each dateTime, so every sample here needs a
            // non-null dateTime.
            Collections.sort(speedList, mDateComparator);
        }
        // Runs for both branches; samples keep whatever order the single ride's list already has.
        SpeedChartHelper.setMyLineChart(mChart, speedList, RecordDetailSpeedChartActivity.this);
    }

    @Override
    public void initValue()
    {
        ViewUtil.setText(tvTitle,"速度详细数据");
    }

}
