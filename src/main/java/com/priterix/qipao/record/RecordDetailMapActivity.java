/*
 * Shows either one ride or several rides as tracks on a Baidu map, and can save the single ride as
 * a road book. initView reads the isOne flag from the Intent. With one ride it converts the ride's
 * lat/lon data and draws a single track. Otherwise it hides the statistics panel, converts each
 * list of RoadBookDto points and draws them together. initValue fills the title and statistics and
 * relies on isOne and recordDetailDto being set by initView, so initView must run first. The save
 * button snapshots the map through MapSnapshotSaveCallback, saveRoadbook stores a RoadBook through
 * dbUtils, and the MapView follows the activity's resume, pause and destroy.
 */
package com.priterix.qipao.record;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.RoadBookUtil;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.ViewUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.RoadBook;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordDetailMapActivity extends BaseActivity
{

    private static final String TAG = RecordDetailMapActivity.class.getSimpleName();
    
    /** 用于功能的调试 */
    private static final boolean DEBUG = true;

    /**
     * Intent key for the serialized RecordDetailDto; it is read only when the isOne extra is true.
     */
    public static final String RECORD_DETAIL_MAP_DATA = "recorddetailmapactivity_detail_map_data.gpx";
    
    /**
     * Intent key for a List of ArrayList<RoadBookDto>, one inner list per route, read only when
     * isOne is false.
     */
    public static final String MUT_RECORD_DETAIL_MAP_DATA = "recorddetailmapactivity_detail_map_mut_data";
    
    /**
     * Intent key for the mode flag; if it is absent the activity takes the multi-route path.
     */
    public static final String RECORD_DETAIL_MAP_ISONE = "isOne";
    
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    
    @ViewInject(R.id.tv_cycling_mileage)
    private TextView tvMileage;
    
    @ViewInject(R.id.tv_cycling_time)
    private TextView tvCyclingTime;
    
    @ViewInject(R.id.tv_max_speed)
    private TextView tvMaxSpeed;

    @ViewInject(R.id.tv_avg_speed)
    private TextView tvAvgSpeed;
    
    @ViewInject(R.id.tv_calorie)
    private TextView tvCalorie;
    
    @ViewInject(R.id.mapview)
    MapView mMapView;
    
    BaiduMap mBaiduMap;
    
    @ViewInject(R.id.lv_record_detail_map)
    private LinearLayout lvRecordDetailMap;
    
    /**
     * Package-private, and nothing in this class writes it, so saveRoadbook stores whatever value
     * other code in the package has assigned, or the empty string.
     */
    String imgFileName = "";
    
    /**骑行详情数据*/
    RecordDetailDto recordDetailDto;
    
    /**latLng集合数据*/
    private List<LatLng> latLngList;
    
    /** 多条线路的坐标集合 */
    private List<ArrayList<LatLng>> latLngArrayList;
   
    /** 多条线路的RoadBookDto数据 */
    private List<ArrayList<RoadBookDto>>latLngDtoList;
    
    /**
     * Set by saveRoadbook to "roadbook_<id>.gpx"; the local fileName in the click handler shadows
     * this field.
     */
    private String fileName;
    
    /**
     * Read again in initValue, after initView has set it.
     */
    private boolean isOne = false;
    
    @Override
    @OnClick({R.id.btn_save_roadbook,R.id.iv_back})
    public void setViewOnClickListen(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_save_roadbook:
                // The dialog is shown before the snapshot is requested. The PNG name uses the
                // current millisecond count, for example roadbook_123456.png.
                showDialog();
                // 截图
                String fileName = "roadbook_" + System.currentTimeMillis() + ".png";
                // mBaiduMap is assigned only inside initBaiduMap or initListBaiduMap, so this
                // needs initView to have run. The snapshot result goes to MapSnapshotSaveCallback
                // together with this activity and the file name.
                mBaiduMap.snapshot(new MapSnapshotSaveCallback(this, fileName));
                break;
            default:
                break;
        }
    }

    /**
     * 保存路书到数据库
     * @param roadbookName   路书名称
     */
    final void saveRoadbook(String roadbookName)
    {
        // The dialog opened here is closed on both the success path and the DbException path
        // below.
        showDialog();

        Date date = new Date();
        Integer userId = CyclingUtils.getLoginId(RecordDetailMapActivity.this);
        // The GPX file name built below embeds roadBook.getId() exactly as this constructor leaves
        // it.
        RoadBook roadBook = new RoadBook(userId, date);

        // Precondition: recordDetailDto and its ActivityCyclingRecord must be non-null. In
        // multi-route mode recordDetailDto is never assigned, so this method only suits
        // single-ride mode.
        ActivityCyclingRecord acr = recordDetailDto.getActivityCyclingRecord();
        fileName = "roadbook_" + roadBook.getId() + ".gpx";
        String fileDataStr = "";
        // The track file is written and read back only when record data exists and its speed list
        // is non-empty. In any other case fileDataStr stays the empty string and is stored as the
        // data.
        if (!CommonUtils.isEmpty(recordDetailDto.getRecordData()) &&  !CollectionUtil.isEmpty(recordDetailDto.getRecordData().getSpeedData()))
        {
            // 构造轨迹文件
            RoadBookUtil.writeTrackFile(fileName, recordDetailDto.getRecordData().getLatLonData(),
                    RecordDetailMapActivity.this);

            // 读取轨迹文件内容
            fileDataStr = StorageUtils.readFileData(fileName,RecordDetailMapActivity.this);
        }

        // Holds the text read back from the file written above, so the stored data matches what
        // RoadBookUtil.writeTrackFile produced.
        roadBook.setData(fileDataStr);
        roadBook.setUserId(userId);
        // The record creation time is taken from the ride's start time, not from the date given to
        // the constructor.
        roadBook.setRecordCreateAt(acr.getCyclingStartAt());
        // 名称
        roadBook.setName(roadbookName);
        // 共享标记
        roadBook.setShareMark(false);
        // 绘制开始时间
        roadBook.setStartAt(acr.getCyclingStartAt());
        // 起点坐标
        roadBook.setStartPoint(acr.getCyclingStartPoint());
        // 起点地信息
        roadBook.setStartPlace(acr.getCyclingStartPlace());
        // 绘制结束时间
        roadBook.setEndAt(acr.getCyclingEndAt());
        // 终点坐标
        roadBook.setEndPoint(acr.getCyclingEndPoint());
        // 终点地点信息
        roadBook.setEndPlace(acr.getCyclingEndPlace());
        // 路程
        roadBook.setMileage(acr.getMileage());
        // 被使用次数
        roadBook.setUseCount(0);
        // 被收藏次数
        roadBook.setCollectionCount(0);
        // 被评价次数
        roadBook.setAppraiseCount(0);
        // 图片路径
        roadBook.setDetailImgPath(this.imgFileName);
        // 该次骑行的总时间
        roadBook.setCyclingTime(acr.getTime());
        // 该次骑行的最大速度
        roadBook.setMaxSpeed(acr.getMaxSpeed());
        // 该次骑行的平均速度
        roadBook.setAvgSpeed(acr.getAvgSpeed());
        // 该次骑行的最小速度
        roadBook.setMinSpeed(acr.getMinSpeed());
        // 该次骑行的热量
        roadBook.setCalorie(acr.getCalorie());
        // Links the road book to the id of the cycling record it was built from.
        roadBook.setActivityId(acr.getId());
        try
        {
            // On success the user gets a toast. On DbException the code only dismisses the dialog
            // and logs, with no message to the user.
            dbUtils.save(roadBook);
            Toast.makeText(getApplicationContext(),
                    getString(R.string.save_success),
                    Toast.LENGTH_SHORT).show();
            disMissDialog();
            LogUtil.e(TAG, "路书保存成功");
        }
        catch (DbException e)
        {
            disMissDialog();
            LogUtil.e(TAG, e.getMessage(), e);
        }

    }
    
    //初始化路线
    private void initBaiduMap()
    {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        
        // A polyline needs at least two points, so with 0 or 1 points only the map is prepared.
        // mBaiduMap is still assigned, which the save button depends on.
        if (null != latLngList && latLngList.size() >= 2)
        {
            int color = getResources().getColor(R.color.track_color);
            MapTrackUtil.addTrackBaiduMap(latLngList,mBaiduMap,color);
        }
    }
    
    //初始化多条路线
    private void initListBaiduMap()
    {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        
        // The tracks are drawn only when at least one route list exists; each route's own point
        // count is left to MapTrackUtil.
        if (!CollectionUtil.isEmpty(latLngArrayList))
        {
            int color = getResources().getColor(R.color.track_color);
            MapTrackUtil.addMultiTrackBaiduMap(latLngArrayList,mBaiduMap,color);
        }
    }

    @Override
    public int setMyContentView()
    {
        return R.layout.activity_record_detail_map;
    }

    @Override
    public void initView()
    {
        /**获取传入的数据*/
        Intent intent = getIntent();
        
        // Defaults to false, so a missing extra selects the multi-route branch.
        isOne = intent.getBooleanExtra(RECORD_DETAIL_MAP_ISONE, false);
        if (isOne)
        {
            //获取全部数据
            recordDetailDto = (RecordDetailDto) intent.getSerializableExtra(RECORD_DETAIL_MAP_DATA);
            // Needs a non-null recordDetailDto with record data. An empty point list still runs
            // initBaiduMap, so mBaiduMap is set.
            latLngList = RoadBookUtil.dtoListToLatLon(recordDetailDto.getRecordData().getLatLonData());
            // Both branches call initBaiduMap; an empty list only adds an error log.
            if (CollectionUtil.isEmpty(latLngList))
            {
                LogUtil.e(TAG, "null == latLngList");
                this.initBaiduMap();
            }
            else
            {
                this.initBaiduMap();
            }

        }
        else
        {
            //获取全部数据
            lvRecordDetailMap.setVisibility(View.GONE);
            // Unchecked cast. The extra must be present, because a null list makes the for-each
            // loop below throw NullPointerException.
            latLngDtoList = (List<ArrayList<RoadBookDto>>) intent.getSerializableExtra(MUT_RECORD_DETAIL_MAP_DATA);
            latLngArrayList = new ArrayList<>();
            for (ArrayList<RoadBookDto> mList :latLngDtoList)
            {
                latLngList = RoadBookUtil.dtoListToLatLon(mList);
                // The cast requires RoadBookUtil.dtoListToLatLon to return ArrayList instances.
                // After the loop, latLngList holds the points of the last route only.
                latLngArrayList.add((ArrayList<LatLng>)latLngList);
            }
            
            this.initListBaiduMap();
        }
        
    }

    @Override
    public void initValue()
    {
        if (!isOne)
        {
            // In multi-route mode recordDetailDto is null, so this title stays. In single-ride
            // mode the record name set below replaces it.
            ViewUtil.setText(tvTitle, "该天所有数据");
        }
        if (!CommonUtils.isEmpty(recordDetailDto) && !CommonUtils.isEmpty(recordDetailDto.getActivityCyclingRecord()))
        {
            ViewUtil.setText(tvTitle,recordDetailDto.getActivityCyclingRecord().getName());
            // The mileage is divided by 1000.00 as a double before formatting, for example 12345
            // becomes 12.345 before MathUtil.getRoundDefStr1. A null mileage throws here while
            // unboxing.
            ViewUtil.setText(tvMileage, MathUtil.getRoundDefStr1(recordDetailDto.getActivityCyclingRecord().getMileage() / 1000.00));
            // The record's time is passed to DateUtil.secondToHHMMSS, which expects a count of
            // seconds.
            ViewUtil.setText(tvCyclingTime, DateUtil.secondToHHMMSS(recordDetailDto.getActivityCyclingRecord().getTime()));
            ViewUtil.setText(tvMaxSpeed, MathUtil.getRoundDefStr1(recordDetailDto.getActivityCyclingRecord().getMaxSpeed()));
            ViewUtil.setText(tvAvgSpeed, MathUtil.getRoundDefStr1(recordDetailDto.getActivityCyclingRecord().getAvgSpeed()));
            ViewUtil.setText(tvCalorie, StringHelper.valueOf(recordDetailDto.getActivityCyclingRecord().getCalorie()));
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the MapView's own onResume whenever the activity resumes.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, the reverse of the resume order.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity itself finishes onDestroy.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
