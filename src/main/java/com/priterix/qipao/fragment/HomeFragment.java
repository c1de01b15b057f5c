/*
 * Drives the app's home screen: it shows the user's name, avatar and date, the weather for the
 * current location, today's ride totals and a Bluetooth status icon, and it sends button taps to
 * the ride, target, route-planning and device screens. initValue starts a one-shot location fix
 * through LocationReceiver, which calls requestWeather and so WeatherCallback. It also registers
 * RideInfoReceiver and binds CyclingService through CyclingServiceConnection, which starts the
 * BluetoothStatusRunnable loop. The helper classes read and write this fragment's package-private
 * fields directly, so service, bluetoothButton, firstSync, syncTotal and the location strings are
 * shared state. onDestroyView undoes what initValue registered, while RidePointsReceiver is
 * registered only between onResume and onPause.
 */
package com.priterix.qipao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltatec.android.util.CalorieUtil;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.baidu.location.LocationClient;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.baidu.RidingTargetActivity;
import com.priterix.qipao.activity.baidu.RoutePlanActivity;
import com.priterix.qipao.activity.device.ScanActivity;
import com.priterix.qipao.filter.IntentFilters;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.constant.WeatherIcons;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Created in initValue; LocationReceiver stops it after its first callback.
     */
    LocationClient locationClient;
    /**
     * 天气
     */
    @ViewInject(R.id.text_status)
    protected TextView weatherText;
    /**
     * 当前日期
     */
    @ViewInject(R.id.tv_date)
    protected TextView dateText;
    /**
     * 名字
     */
    @ViewInject(R.id.tv_name)
    protected TextView nameText;
    /**
     * 头像
     */
    @ViewInject(R.id.iv_photo)
    protected ImageView headImage;
    /**
     * 蓝牙连接
     */
    @ViewInject(R.id.btn_bluetooth)
    protected ImageButton bluetoothButton;
    /**
     * 天气
     */
    @ViewInject(R.id.iv_weather)
    protected ImageView weatherIcon;
    /**
     * 同步数据
     */
    @ViewInject(R.id.tv_sync_value)
    protected TextView syncText;
    /**
     * 里程
     */
    @ViewInject(R.id.tv_yesterday_mileage_value)
    protected TextView mileageText;
    /**
     * 时间
     */
    @ViewInject(R.id.tv_yesterday_time_value1)
    protected TextView timeText;
    /**
     * 最高速度
     */
    @ViewInject(R.id.tv_yesterday_time_value2)
    protected TextView maxSpeedText;
    /**
     * 平均速度
     */
    @ViewInject(R.id.tv_yesterday_mileage_value2)
    protected TextView avgSpeedText;
    /**
     * 卡路里
     */
    @ViewInject(R.id.tv_yesterday_calories_value)
    protected TextView caloriesText;

    /**
     * Refreshed from the application by initUserInfo; when it is null, no name or avatar is shown.
     */
    private UserDto user;

    /**
     * The location fields start empty. initValue fills them from preferences, then
     * LocationReceiver overwrites them. requestWeather sends all four as they stand.
     */
    public String province = "";
    public String city = "";
    public String district = "";
    public String cityCode = "";

    Handler bluetoothHandler = new Handler();
    Runnable bluetoothRunnable = new BluetoothStatusRunnable(this);
    Handler handler = new Handler();

    /**
     * Assigned in initValue. LocationReceiver and initUserInfo dereference it, so they depend on
     * initValue having run first.
     */
    CyclingApplication app;
    private RideInfoReceiver rideInfoReceiver;
    /**
     * Null until CyclingServiceConnection.onServiceConnected runs, and null again after
     * onServiceDisconnected.
     */
    CyclingService service;
    /**
     * Created once with the fragment, so the same connection object is passed to bindService and
     * to unbindService.
     */
    private final ServiceConnection serviceConnection = new CyclingServiceConnection(this);

    /**
     * Returns 0 when the key is absent or its value is blank; otherwise it returns
     * Integer.parseInt of the value. initBottom uses it for the two sums of its query.
     */
    private int getIntValue(HashMap<String, String> dataMap, String key) {
        int value = 0;
        if (dataMap.containsKey(key)) {
            String dataStr = dataMap.get(key);
            if (StringHelper.isBlank(dataStr)) {
                value = 0;
            } else {
                value = Integer.parseInt(dataStr);
            }
        }
        return value;
    }


    /**
     * Sends the four location fields as query parameters, with header params from
     * CyclingUtils.getGetHeadRequestParams, to ApiUrls.weatherUrl; WeatherCallback applies the
     * answer.
     */
    final void requestWeather() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("provinceName", province);
        params.put("cityName", city);
        params.put("districtName", district);
        params.put("cityCode", cityCode);
        RequestParams getHeadRequestParams = CyclingUtils.getGetHeadRequestParams(
                CyclingApplication.appContext, params);
        sendGetHeadHttpUtils(HttpMethod.GET, ApiUrls.weatherUrl,
                getHeadRequestParams, new WeatherCallback(this));
    }

    /**
     * Fills the bottom panel with today's totals for the logged-in user. It is called from
     * initValue and from RideInfoReceiver after that receiver updates the preferences.
     * synchronized serializes overlapping calls on one fragment.
     */
    public synchronized void initBottom() {
        String str = PreferenceHelper.getString(getActivity(), "today");
        // RideInfoReceiver keeps the today and maxspeed preferences. If the stored day is not the
        // current date, the panel keeps what the layout shows.
        if (str.equals(DateUtil.getDateString())) {
            float maxspeed = PreferenceHelper.getFloat(getActivity(), "maxspeed");
            // A max speed below 1 returns before any query, so no totals are shown without a
            // recorded speed for today.
            if (maxspeed < 1) {
                return;
            }
            // Binds the two ? placeholders in order: the current time selects the day and the user
            // id matches createBy.
            Object[] pbValues = new Object[2];
            Date time1 = new Date();
            pbValues[0] = time1;
            CyclingApplication app = (CyclingApplication) CyclingApplication.appContext;
            UserDto user = app.getUserInfo();
            pbValues[1] = user.getId();
            // cyclingStartAt is in milliseconds, so it is divided by 1000 for 'unixepoch'. With the
            // 'localtime' modifier, the days are compared in local time. The query sums every record
            // of this user that started on the same day.
            String sql = "select  sum(mileage) as totleMileage,sum(time) as totleTime from activity_cycling_record where strftime('%Y%m%d', cyclingStartAt / 1000, 'unixepoch', 'localtime') = strftime('%Y%m%d', ? / 1000, 'unixepoch', 'localtime') and createBy = ? ";
            SqlInfo pb = new SqlInfo(sql, pbValues);
            try {
                com.lidroid.xutils.db.table.DbModel dbModel = dbUtils.findDbModelFirst(pb);
                if (!CommonUtils.isEmpty(dbModel)) {
                    HashMap<String, String> dataMap = dbModel.getDataMap();
                    int totleMileage = getIntValue(dataMap, "totleMileage");
                    int totleTime = getIntValue(dataMap, "totleTime");
                    // Small totals leave the panel untouched. For example, a totleTime of 40
                    // returns even with a totleMileage of 5000, and so does a mileage of 59.
                    if (totleTime < 50 || totleMileage < 60) {
                        return;
                    }
                    // Dividing by 1000.0 keeps the fraction, so 12345 becomes 12.345 before
                    // MathUtil.getRoundDefStr1 formats it.
                    String mileage = MathUtil.getRoundDefStr1(totleMileage / 1000.0);
                    mileageText.setText(mileage);
                    String time = DateUtil.secondToHHMM(totleTime);
                    timeText.setText(time);

                    // CyclingUtils.getACRAvgSpeed works from the same two raw sums, not from the
                    // scaled mileage.
                    float acravgSpeed = CyclingUtils.getACRAvgSpeed(totleTime, totleMileage);
                    String avgSpeed = MathUtil.getRoundDefStr1(acravgSpeed);
                    avgSpeedText.setText(avgSpeed);


                    // Integer division drops leftover seconds: 3725 gives 62 minutes.
                    int minute = totleTime / 60;

                    int weight = PreferenceHelper.getInteger(CyclingApplication.appContext, "login_success_weight");
                    // An unset weight reads as 0 and falls back to 60 for the calorie formula.
                    if (weight == 0) {
                        weight = 60;
                    }
                    double calculate = CalorieUtil.calculate(weight, minute, totleMileage / 1000.0);
                    // The cast truncates, so 123.9 is shown as 123.
                    int calories = (int) calculate;
                    String caloriesStr = calories + "";
                    caloriesText.setText(caloriesStr);


                    String maxSpeedStr = MathUtil.getRoundDefStr1(maxspeed);
                    maxSpeedText.setText(maxSpeedStr);
                }
            } catch (DbException e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Shows the user's name, today's date and the avatar; with no user in the application, nothing
     * changes.
     */
    public void initUserInfo() {
        user = app.getUserInfo();
        if (user != null) {
            ViewUtil.setText(nameText, user.getShowName());
            dateText.setText(DateUtil.getDateString());
            Bitmap bitmap = StorageUtils.loadImage(
                    CyclingApplication.appContext,
                    "headPortrait_bike.png");
            // A locally stored headPortrait_bike.png takes precedence over the user's headPortrait
            // URL; with neither, headImage keeps its layout image.
            if (CommonUtils.isNotEmpty(bitmap)) {
                headImage.setImageBitmap(bitmap);
            } else if (!StringHelper.isEmpty(user.getHeadPortrait())) {
                // Both the loading image and the failure image are the default head, so a failed
                // download still shows a placeholder.
                bitmapUtils.configDefaultLoadingImage(R.drawable.icon_head_default);
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_head_default);
                bitmapUtils.display(headImage, user.getHeadPortrait());
            }
        }


    }

    /**
     * Setup entry point. app is assigned first because initUserInfo and the later LocationReceiver
     * callback read it.
     */
    @Override
    public void initValue() {

        app = (CyclingApplication) CyclingApplication.instance;
        locationClient = new LocationClient(CyclingApplication.appContext.getApplicationContext());
        locationClient.setLocOption(MapHelper.getInitLocationSingle());
        LocationReceiver myListener = new LocationReceiver(this);
        locationClient.registerLocationListener(myListener);
        locationClient.setLocOption(MapHelper.getInitLocationSingle());
        // The fix arrives later in LocationReceiver.onReceiveLocation, which stops the client.
        locationClient.start();

        initUserInfo();


        initBottom();


        rideInfoReceiver = new RideInfoReceiver(this);
        // Registered on the application context, so onDestroyView must unregister it from that
        // same context.
        CyclingApplication.appContext.registerReceiver(rideInfoReceiver,
                IntentFilters.getIntentFilter());
        // 绑定服务
        Intent bindIntent = new Intent(CyclingApplication.appContext,
                CyclingService.class);
        // BIND_AUTO_CREATE creates CyclingService if needed; service stays null until the
        // connection callback fires.
        CyclingApplication.appContext.bindService(bindIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);

        String address = PreferenceHelper.getString(CyclingApplication.appContext, "address");
        province = PreferenceHelper.getString(CyclingApplication.appContext, "province");
        city = PreferenceHelper.getString(CyclingApplication.appContext, "city");
        district = PreferenceHelper.getString(CyclingApplication.appContext, "district");
        cityCode = PreferenceHelper.getString(CyclingApplication.appContext, "cityCode");
        // A city code saved by an earlier fix is pushed to the application at once.
        // Integer.parseInt expects the code to be numeric.
        if (StringHelper.isNotEmpty(cityCode)) {
            app.setLocalCity(city);
            app.setLocalCode(Integer.parseInt(cityCode));
            app.setCityCode(cityCode);
        }
    }

    /**
     * Shows the weather cached by WeatherCallback, so the screen is filled before a new request
     * returns. Nothing is set if no weather text was cached.
     */
    @Override
    public void initView(View mMyView) {
        String locaWeather = PreferenceHelper.getString(CyclingApplication.appContext, "weahter_info");

        if (!StringHelper.isEmpty(locaWeather)) {
            // With text X, low 12 and high 20, this shows X  12/20℃. The weahter_ keys must match
            // the spelling used in WeatherCallback.
            weatherText.setText(locaWeather + "  "
                    + PreferenceHelper.getInteger(CyclingApplication.appContext, "weahter_low")
                    +
                    "/" + PreferenceHelper.getInteger(CyclingApplication.appContext,
                    "weahter_hight") +
                    "℃");
            WeatherIcons.setWeatherIcon2(PreferenceHelper.getInteger(CyclingApplication.appContext, "weahter_icon"),
                    weatherIcon);

        }

    }


    /**
     * Only RESULT_OK results are handled. Code 103 comes from the route-planning button and 102
     * from the target button. Both results go to the host, which must be a MainActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 103) {
                ArrayList routeDatas = (ArrayList) data
                        .getSerializableExtra("routeDatas");
                ((MainActivity) getActivity()).startFragment(routeDatas);

            } else if (requestCode == 102) {
                String targetType = data.getStringExtra("targetType");
                // A missing targetValue extra becomes 0.
                int targetValue = data.getIntExtra("targetValue", 0);
                ((MainActivity) getActivity()).startTargetFragment(targetType, targetValue);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reverses initValue: it unregisters RideInfoReceiver, stops the Bluetooth icon loop and
     * unbinds the service.
     */
    @Override
    public void onDestroyView() {
        CyclingApplication.appContext.unregisterReceiver(rideInfoReceiver);
        bluetoothHandler.removeCallbacks(bluetoothRunnable);
        if (serviceConnection != null) {
            CyclingApplication.appContext.unbindService(serviceConnection);
        }
        super.onDestroyView();
    }

    /**
     * ridePointsReceiver is registered on the activity only while the fragment is resumed, so sync
     * progress reaches only a visible screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(ridePointsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(ridePointsReceiver, IntentFilters.getIntentFilter());
    }

    @Override
    public int setMyContentView() {
        return R.layout.fragment_home;
    }


    /**
     * Created with the fragment and registered in onResume with the same filter that
     * RideInfoReceiver uses.
     */
    private RidePointsReceiver ridePointsReceiver = new RidePointsReceiver(this);
    /**
     * RidePointsReceiver owns firstSync and syncTotal. The first packet of a sync sets syncTotal
     * and clears firstSync; reaching 100% sets firstSync again.
     */
    boolean firstSync = true;
    int syncTotal = 0;


    @Override
    @OnClick({R.id.btn_start_single_ride, R.id.btn_target, R.id.btn_plane,
            R.id.btn_bluetooth, R.id.iv_weather})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            // Starts a ride with null where onActivityResult passes route data.
            case R.id.btn_start_single_ride:
                ((MainActivity) getActivity()).startFragment(null);
                break;
            case R.id.btn_target:
                // service is set only by CyclingServiceConnection once binding completes. A target
                // ride is offered only when it is bound and reports a connected device.
                if (service != null && service.getBlueDeviceState()) {
                    Intent it = new Intent(getActivity(), RidingTargetActivity.class);
                    startActivityForResult(it, 102);
                } else {
                    ToastUtil.showLongToast(getActivity(), getString(R.string.sync_device_ride_points_reminder));
                }
                break;
            case R.id.btn_bluetooth:
                // A stored security code sends the user to ScanActivity. Without one, a dialog
                // offers to add a device through AddDeviceClickListener or
                // CancelDialogClickListener.
                if (StringHelper.isNotEmpty(CyclingUtils
                        .getSecurityCodeStr(getActivity()))) {
                    Intent it = new Intent(getActivity(), ScanActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("您还未添加设备，是否立即跳转添加设备？");
                    builder.setPositiveButton("立即添加", new AddDeviceClickListener(this));
                    builder.setNegativeButton("暂不添加", new CancelDialogClickListener(this));
                    // The dialog is not cancelable, so it closes only through one of its two
                    // buttons.
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
            case R.id.btn_plane:
                // Records ModuleType.guihua through ModuleUseDao.save, then opens route planning
                // with request code 103, which onActivityResult answers.
                com.priterix.qipao.aboutapp.ModuleUseDao.save(CyclingApplication.appContext, ModuleType.guihua);
                Intent it = new Intent(getActivity(), RoutePlanActivity.class);
                startActivityForResult(it, 103);
                break;
            default:
                break;
        }
    }
}
