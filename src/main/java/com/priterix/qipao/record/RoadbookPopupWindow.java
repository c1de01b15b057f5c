/*
 * Popup over a cycling record's map that offers map mode buttons and a share button, which turns
 * the record into a roadbook and uploads it. The flow goes from the share click to a map snapshot,
 * then a name dialog, then saveRoadbook, which stores the roadbook locally. After that comes an
 * area code lookup and finally uploadRoadbook. The lookup is asynchronous: a city reply and a five
 * second timeout both arrive through the shared handler, and each leads to an upload. The progress
 * dialog, snapshot path, roadbook, timer and city list are fields shared with the helper listeners
 * and callbacks.
 */
package com.priterix.qipao.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.baidu.StartRidingResultActivity;
import com.priterix.qipao.arealistview.JsonCityDto;
import com.priterix.qipao.common.AssetJsonLoader;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.RoadBook;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.com.veltatec.android.roadbook.RoadBookUtil;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class RoadbookPopupWindow extends PopupWindow {

    private final View contentView;
    private final ImageButton primaryButton;
    private final ImageButton secondaryButton;
    private final ImageButton tertiaryButton;
    private final ImageButton quaternaryButton;
    private final ImageButton quinaryButton;
    private final ImageButton snapshotButton;
    /**
     * Host screen; its concrete type must match mode, because the constructor casts it.
     */
    final Activity activity;
    private final DbUtils dbUtils;
    private HttpUtils httpUtils;
    private final BaiduMap baiduMap;
    /**
     * Source of the record and track data that saveRoadbook copies into the roadbook.
     */
    final RecordDetailDto recordDetailDto;
    private RecordDetailActivity recordActivity;
    private StartRidingResultActivity startRidingActivity;
    /**
     * Path of the saved map snapshot. RoadbookSnapshotCallback fills it in before the name dialog
     * opens, and saveRoadbook reads it; it is empty until then.
     */
    String imgFilePath = "";
    static final String LOG_TAG = RoadbookPopupWindow.class.getSimpleName();
    /**
     * A value of 1 means the host is a RecordDetailActivity; any other value means a
     * StartRidingResultActivity.
     */
    int mode = 1;
    /**
     * The roadbook being saved. Each saveRoadbook call creates a new one, and the handler later
     * sets its area code and start place.
     */
    RoadBook roadBook;
    /**
     * Only the latest dialog created by showDialog is tracked, so disMissDialog closes that one
     * alone.
     */
    private ProgressDialog progressDialog;
    private String fileName;
    /**
     * Timeout timer for the city lookup; both the handler and TimeoutTask cancel it.
     */
    Timer timer;
    /**
     * Parsed city list that the handler uses to map a city name to an area code.
     */
    List<JsonCityDto> cityList;
    /**
     * Message codes read by RoadbookHandler.
     */
    static final int RECEIVE_CITY = 501;
    static final int SEARCH_CITY_TIME_OUT = 105;
    /**
     * Created during construction, so its messages run on the constructing thread's looper, which
     * lets TimeoutTask post to it from the timer thread.
     */
    public Handler handler = new RoadbookHandler(this);

    public RoadbookPopupWindow(Activity activity, View.OnClickListener itemsOnClick, RecordDetailDto recordDetailDto, BaiduMap baiduMap,
                               int mode) {
        this.mode = mode;
        this.activity = activity;
        // A host that does not match the mode fails here with a ClassCastException.
        if (mode == 1) {
            this.recordActivity = (RecordDetailActivity) activity;
        } else {
            this.startRidingActivity = (StartRidingResultActivity) activity;
        }
        this.recordDetailDto = recordDetailDto;
        this.baiduMap = baiduMap;
        dbUtils = DbHelper.getDbUtils(activity);
        this.httpUtils = new HttpUtils();
        // The 5000 ms cache expiry applies to this HttpUtils instance.
        httpUtils.configCurrentHttpCacheExpiry(5000L);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_roadbook, null);
        primaryButton = (ImageButton) contentView.findViewById(R.id.popup_roadbook_activity_map_normal);
        secondaryButton = (ImageButton) contentView.findViewById(R.id.popup_roadbook_activity_map_satellite);
        tertiaryButton = (ImageButton) contentView.findViewById(R.id.popup_roadbook_activity_map_traffic);
        quaternaryButton = (ImageButton) contentView.findViewById(R.id.popup_roadbook_activity_map_heatmap);
        quinaryButton = (ImageButton) contentView.findViewById(R.id.popup_roadbook_activity_road_info);
        // All five map buttons report to the caller's listener.
        primaryButton.setOnClickListener(itemsOnClick);
        secondaryButton.setOnClickListener(itemsOnClick);
        tertiaryButton.setOnClickListener(itemsOnClick);
        quaternaryButton.setOnClickListener(itemsOnClick);
        quinaryButton.setOnClickListener(itemsOnClick);

        //添加分享按钮
        snapshotButton = (ImageButton) contentView.findViewById(R.id.popup_roadbook_share);
        // Only the share button is handled inside this class, where it starts the snapshot and
        // roadbook flow.
        snapshotButton.setOnClickListener(createShareClickListener(activity, this.recordDetailDto));
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Translucent black background behind the buttons.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * The record argument is not passed on; the listener reaches the record through this popup.
     */
    private View.OnClickListener createShareClickListener(Context context,
                                                          RecordDetailDto recordDetailDto) {
        return new ShareClickListener2(this, context);
    }

    /**
     * Names the picture by the current time in milliseconds and sends the map an asynchronous
     * snapshot request; the saved path comes back through RoadbookSnapshotCallback.
     */
    final void takeSnapshot(final Context context) {
        String fileName = "roadbook_" + System.currentTimeMillis() + ".png";
        baiduMap.snapshot(new RoadbookSnapshotCallback(this, context, fileName));
    }

    /**
     * Sends the roadbook as a multipart POST with the login token header. Missing text fields are
     * sent as empty strings rather than left out, dates as epoch milliseconds, the snapshot as the
     * image part and the track as a freshly written GPX file. RoadbookUploadCallback handles the
     * result and closes the progress dialog.
     */
    void uploadRoadbook(final Context context, final RoadBook roadBookForUpload) {
        httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.setHeader("x-auth-token", PreferenceHelper.getString(context, "login_success_token"));
        if (StringHelper.isEmpty(roadBookForUpload.getName())) {
            params.addBodyParameter("name", "");
        } else {
            params.addBodyParameter("name", roadBookForUpload.getName());
        }
        // An empty area code, for example when no city matched, is sent as the fixed code 999.
        if (StringHelper.isEmpty(roadBookForUpload.getAreaCode())) {
            params.addBodyParameter("areaCode", "999");
        } else {
            params.addBodyParameter("areaCode", roadBookForUpload.getAreaCode());
        }
        // getTime() gives milliseconds since the epoch, so a Date one second after the epoch is
        // sent as 1000; a missing date is sent as an empty string.
        params.addBodyParameter("startAt", !CommonUtils.isEmpty(roadBookForUpload.getStartAt()) ? String.valueOf(roadBookForUpload.getStartAt().getTime()) : "");
        if (StringHelper.isEmpty(roadBookForUpload.getStartPoint())) {
            params.addBodyParameter("startPoint", "");
        } else {
            params.addBodyParameter("startPoint", roadBookForUpload.getStartPoint());
        }
        // Start and end place are checked only for null, so an empty place is sent as it is.
        if (roadBookForUpload.getStartPlace() == null) {
            params.addBodyParameter("startPlace", "");
        } else {
            params.addBodyParameter("startPlace", roadBookForUpload.getStartPlace());
        }
        params.addBodyParameter("endAt", !CommonUtils.isEmpty(roadBookForUpload.getEndAt()) ? String.valueOf(roadBookForUpload.getEndAt().getTime()) : "");
        if (roadBookForUpload.getEndPlace() == null) {
            params.addBodyParameter("endPlace", "");
        } else {
            params.addBodyParameter("endPlace", roadBookForUpload.getEndPlace());
        }
        if (StringHelper.isEmpty(roadBookForUpload.getEndPoint())) {
            params.addBodyParameter("endPoint", "");
        } else {
            params.addBodyParameter("endPoint", roadBookForUpload.getEndPoint());
        }
        if (CommonUtils.isEmpty(roadBookForUpload.getMileage())) {
            params.addBodyParameter("mileage", "");
        } else {
            params.addBodyParameter("mileage", String.valueOf(roadBookForUpload.getMileage()));
        }
        if (CommonUtils.isEmpty(roadBookForUpload.getCyclingTime())) {
            params.addBodyParameter("cyclingTime", "");
        } else {
            params.addBodyParameter("cyclingTime", String.valueOf(roadBookForUpload.getCyclingTime()));
        }
        if (CommonUtils.isEmpty(roadBookForUpload.getMaxSpeed())) {
            params.addBodyParameter("maxSpeed", "");
        } else {
            params.addBodyParameter("maxSpeed", String.valueOf(roadBookForUpload.getMaxSpeed()));
        }
        if (CommonUtils.isEmpty(roadBookForUpload.getAvgSpeed())) {
            params.addBodyParameter("avgSpeed", "");
        } else {
            params.addBodyParameter("avgSpeed", String.valueOf(roadBookForUpload.getAvgSpeed()));
        }
        if (CommonUtils.isEmpty(roadBookForUpload.getCalorie())) {
            params.addBodyParameter("calorie", "");
        } else {
            params.addBodyParameter("calorie", String.valueOf(roadBookForUpload.getCalorie()));
        }
        // The track is written again from getData() to a file named after the roadbook id, for
        // example roadbook_7.gpx, under the storage path.
        String xmlFileName = "roadbook_" + roadBookForUpload.getId() + ".gpx";
        String path = StorageUtils.getPath(context);
        // The image part is always added, taken from the snapshot path stored on the roadbook.
        params.addBodyParameter("image", new File(roadBookForUpload.getDetailImgPath()));
        String dataPath = path + "/" + xmlFileName;
        File smallPic = new File(dataPath);
        boolean s = StorageUtils.strToFile(roadBookForUpload.getData(), smallPic);
        // The data part is attached only when the GPX file was written; otherwise the upload goes
        // without it.
        if (s) {
            params.addBodyParameter("data", smallPic);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.roadbooksAltUrl, params,
                new RoadbookUploadCallback(this, context));
    }

    /**
     * Decides where the area code comes from. An empty city list, or a roadbook with no start
     * point, uploads at once with the application's current city code. Otherwise the list is
     * parsed, a lookup for the start point is started with the shared handler, and a five second
     * timer guards it.
     */
    private void handleCityResult(final Context context, String cityListStr) {

        if (StringHelper.isEmpty(cityListStr)) {
            roadBook.setAreaCode(CyclingApplication.instance.getCityCode());
            uploadRoadbook(context, roadBook);
        } else {
            // Kept in a field because the handler matches against it when the city reply arrives.
            cityList = JSON.parseArray(cityListStr, JsonCityDto.class);
            if (!StringHelper.isEmpty(roadBook.getStartPoint())) {
                // 按起点查询城市，超时后使用当前城市编码上传
                LatLng startLatLng = getLatLng(roadBook.getStartPoint());
                MapHelper.getLatLngAdd(context, startLatLng, handler);
                // TimeoutTask posts SEARCH_CITY_TIME_OUT after 5000 ms unless the handler cancels
                // the timer first.
                timer = new Timer();
                timer.schedule(new TimeoutTask(this), 5000L);
            } else {
                roadBook.setAreaCode(CyclingApplication.instance.getCityCode());
                uploadRoadbook(context, roadBook);
            }
        }
    }

    /**
     * Builds and stores a roadbook from the current record, then starts the upload path.
     * imgFilePath must already hold the snapshot path, since it becomes the roadbook's detail
     * image. The progress dialog opened here is closed when there is no network, when the database
     * save fails, or by the upload callback.
     */
    void saveRoadbook(String roadbookName, Context context) {
        //开启保存数据弹框
        showDialog(context);
        Date date = new Date();
        Integer userId = CyclingUtils.getLoginId(context);//登录用户的ID
        // Each call creates a new roadbook for the logged-in user and replaces any earlier one in
        // the field.
        roadBook = new RoadBook(userId.intValue(), date);
        ActivityCyclingRecord activityCyclingRecord = recordDetailDto.getActivityCyclingRecord();

        // The track is written to a GPX file named by the roadbook id and read back as text, so
        // the roadbook carries its track data inline.
        fileName = "roadbook_" + roadBook.getId() + ".gpx";
        RoadBookUtil.writeTrackFile(fileName, recordDetailDto.getRecordData().getLatLonData(), context);
        String trackData = StorageUtils.readFileData(fileName, context);

        roadBook.setData(trackData);
        roadBook.setUserId(userId);
        // The record creation time stays unset when the ride has no start time.
        if (activityCyclingRecord.getCyclingStartAt() != null) {
            roadBook.setRecordCreateAt(activityCyclingRecord.getCyclingStartAt());
        }
        roadBook.setName(roadbookName);
        roadBook.setShareMark(false);
        roadBook.setStartAt(activityCyclingRecord.getCyclingStartAt());
        roadBook.setStartPoint(activityCyclingRecord.getCyclingStartPoint());
        roadBook.setStartPlace(activityCyclingRecord.getCyclingStartPlace());
        roadBook.setEndAt(activityCyclingRecord.getCyclingEndAt());
        roadBook.setEndPoint(activityCyclingRecord.getCyclingEndPoint());
        roadBook.setEndPlace(activityCyclingRecord.getCyclingEndPlace());
        roadBook.setMileage(activityCyclingRecord.getMileage());
        // A new roadbook starts with its use, collection and appraisal counters at zero.
        roadBook.setUseCount(0);
        roadBook.setCollectionCount(0);
        roadBook.setAppraiseCount(0);
        roadBook.setDetailImgPath(imgFilePath);
        roadBook.setCyclingTime(activityCyclingRecord.getTime());
        roadBook.setMaxSpeed(activityCyclingRecord.getMaxSpeed());
        roadBook.setAvgSpeed(activityCyclingRecord.getAvgSpeed());
        roadBook.setMinSpeed(activityCyclingRecord.getMinSpeed());
        roadBook.setCalorie(activityCyclingRecord.getCalorie());
        roadBook.setActivityId(activityCyclingRecord.getId());
        try {
            // The roadbook is saved locally before the network check, so it stays stored even when
            // the upload cannot start.
            dbUtils.saveBindingId(roadBook);
            boolean isNetConnected = NetworkUtil.isNetworkAvailable(context);
            // Without a network the flow ends here with a toast; this method does not retry.
            if (!isNetConnected) {
                disMissDialog();
                ToastUtil.showLongToast(context, R.string.net_work_is_not_connected);
            } else {
                //查询区域数据
                String cityListStr = AssetJsonLoader.readAssetText(context, "area_data_file.json");
                // Reached only with a network; the asset city list feeds the area code lookup.
                handleCityResult(context, cityListStr);
                LogUtil.e(LOG_TAG, "路书保存成功");
            }
        } catch (DbException e) {
            // A failed database save stops the flow before any upload.
            disMissDialog();
            LogUtil.e(LOG_TAG, e.getMessage(), e);
        }
    }


    /**
     * Closes the tracked progress dialog if it exists and is showing; further calls do nothing.
     */
    public void disMissDialog() {
        if (CommonUtils.isNotEmpty(progressDialog)) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Parses a point stored as longitude;latitude, so "10.5;20.25" gives LatLng(20.25, 10.5). An
     * empty string gives null, and a string without a semicolon throws on labs[1].
     */
    public LatLng getLatLng(String starLatLngStr) {
        LatLng latLng = null;
        if (StringHelper.isNotEmpty(starLatLngStr)) {
            String labs[] = starLatLngStr.split(";");
            latLng = new LatLng(Double.parseDouble(labs[1]), Double.parseDouble(labs[0]));
        }
        return latLng;
    }

    /**
     * Opens a cancelable progress dialog with the save message and makes it the tracked dialog; an
     * earlier dialog that was not dismissed stays open.
     */
    public void showDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(context.getString(R.string.save_as_road_note_bar));
        progressDialog.show();
    }

    /**
     * Same as the other overload, but with a message supplied by the caller.
     */
    public void showDialog(String msgStr, Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(msgStr);
        progressDialog.show();
    }
}
