/*
 * A diagnostic screen that binds CyclingService and sends it command 1 from either of two buttons.
 * Results come back as broadcasts handled by DeviceCommandReceiver, which is registered with
 * IntentFilters' filter only while the activity is resumed. The receiver and
 * DeviceServiceConnection are both built with this activity. myClick dereferences cyclingService,
 * which this class never assigns, so a tap works only once something else has set it. The
 * annotated TextViews and the click binding exist only after ViewUtils.inject runs in onCreate.
 */
package com.priterix.qipao.activity.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.filter.IntentFilters;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DeviceActivity extends Activity {
    public static final String EXTRA_MANUFACTURER = "MANUF";
    public static final String EXTRA_SERIAL = "SERIALNO";
    public static final String EXTRA_FW_REV = "FWREV";
    public static final String EXTRA_HARDWARE_REV = "HWREV";
    public static final String EXTRA_SW_REV = "SWREV";
    public static final String EXTRA_BATTERY = "BATTERY";
    static String TAG = "BluetoothActivity";
    static int OWNER_ID = 0x457;
    static int SECURITY_CODE = 0x4D2;
    static int ALARM_SET = 0x0;;

    /**
     * Both buttons send the same command, 1, with a null payload; the switch only tells them
     * apart.
     */
    @OnClick({ R.id.bt_message, R.id.bt_qipao_setting })
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.bt_message:
                cyclingService.sendCmd(1, null);
                break;
        // 启泡设置
            case R.id.bt_qipao_setting:
                cyclingService.sendCmd(1, null);
                break;
            default:
                break;
        }
    }
    /**
     * Request code that onDestroy passes to finishActivity, closing any child activity started for
     * result with code 1.
     */
    private static final int INFO_ACTIVITY_REQUEST = 1;
    // UI Views
    /**
     * 注册块
     */
    @ViewInject(R.id.tv_identify)
    protected TextView tvIdentify;
    /**
     * 车主信息操作请求
     */
    @ViewInject(R.id.tv_add_owner_req)
    protected TextView tvAdd_owner_req; // 增加车主信息
    @ViewInject(R.id.tv_remove_owner_req)
    protected TextView tvRemove_owner_req; // 删除车主信息
    @ViewInject(R.id.tv_in_add_owner_req)
    protected TextView tvOwner_in_req; // 增加在车车主信息
    @ViewInject(R.id.tv_out_add_owner_req)
    protected TextView tvOwner_out_req;// 增加离车车主信息
    @ViewInject(R.id.tv_info_get_owner_req)
    protected TextView tvBatt_info_req; // 查询电池信息
    @ViewInject(R.id.tv_gsm_get_owner_req)
    protected TextView tvGsm_info_req; // 查询GSM设置信息
    @ViewInject(R.id.tv_gps_get_owner_req)
    protected TextView tvGps_info_req; // 查询GPS设置信息
    @ViewInject(R.id.tv_alarm_get_owner_req)
    protected TextView tvAlarm_info_req; // 查询盗警开关设置信息
    @ViewInject(R.id.tv_alarm_switch)
    protected TextView tvAlarm_set_req; // 设置盗警开关
    @ViewInject(R.id.tv_keylock_get_owner_req)
    protected TextView tvKeylock_info_req; // 查询钥匙串开关信息
    @ViewInject(R.id.tv_keylock_switch)
    protected TextView tvKeylock_set_req; // 设置钥匙串开关
    @ViewInject(R.id.tv_light_get_owner_req)
    protected TextView tvLight_info_req; // 查询自动灯开关信息
    @ViewInject(R.id.tv_light_switch)
    protected TextView tvLight_set_req; // 设置自动灯开关

    @ViewInject(R.id.tv_gt_get_owner_req)
    protected TextView tvTarget_info_req; // 查询目标设置
    @ViewInject(R.id.tv_gt_switch)
    protected TextView tvTarget_set_req; // 设置目标
    @ViewInject(R.id.tv_pc_get_owner_req)
    protected TextView tvPractice_info_req; // 查询训练参数
    @ViewInject(R.id.tv_pc_switch)
    protected TextView tvPractice_set_req; // 设置训练参数
    @ViewInject(R.id.tv_time_switch)
    protected TextView tvTime_set_req; // 设置时间
    @ViewInject(R.id.tv_track_get_owner_req)
    protected TextView tvTrack_info_req; // 查询追踪设置
    @ViewInject(R.id.tv_track_switch)
    protected TextView tvTrack_set_req; // 设置追踪

    @ViewInject(R.id.tv_gsm_switch)
    protected TextView tvGsm_set_req; // 设置GSM
    @ViewInject(R.id.tv_gps_switch)
    protected TextView tvGps_set_req; // 设置GPS
    @ViewInject(R.id.sim_switch)
    protected TextView tvSim_info_req; // 查询SIM信息
    @ViewInject(R.id.tv_sos_get_owner_req)
    protected TextView tvSos_info_req; // 查询SOS设置信息
    @ViewInject(R.id.tv_phone_get_owner_req)
    protected TextView tvCall_in_req;
    @ViewInject(R.id.tv_sos_switch)
    protected TextView tvSos_set_req; // 设置SOS

    /**
     * 车轮直径设置相关
     */
    @ViewInject(R.id.tv_set_wl_diameter)
    protected TextView tvSet_wheel_req; // 请求设置车轮直径

    @ViewInject(R.id.tv_get_wl_diameter)
    protected TextView tvRead_wheel_req; // 查询车轮直径

    @ViewInject(R.id.tv_sever_switch)
    protected TextView tvSet_server_req; // 设置服务器地址及端口

    @ViewInject(R.id.tv_info_get_protocol_version)
    protected TextView tvRead_protocol_req; // 查询协议版本

    /**
     * 换车主信息
     */
    @ViewInject(R.id.tv_set_owner_info)
    protected TextView tvSet_owner_info_req; // 请求设置车主信息

    @ViewInject(R.id.tv_change_account)
    protected TextView tvChange_owner_req; // 换车主帐号

    /**
     * 骑行记录相关
     */
    @ViewInject(R.id.tv_get_ride_points)
    protected TextView tvRead_ride_points_req; // 请求获取骑行点记录

    @ViewInject(R.id.tv_del_ride_points)
    protected TextView tvRemove_ride_points_req; // 请求删除骑行点记录

    int cmdCnt = 0;
    /**
     * Stays null until set from outside this class; myClick needs it set first.
     */
    CyclingService cyclingService;
    /**
     * 处理服务返回的数据
     */

    private final BroadcastReceiver mGattUpdateReceiver = new DeviceCommandReceiver(this);

    /**
     * The same instance must be passed to bindService and unbindService, which is why it is a
     * final field.
     */
    private final ServiceConnection mServiceConnection = new DeviceServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_diagnose);
        // Must run after setContentView, because the annotated views are looked up in the inflated
        // layout; before it the fields are null and myClick is not bound.
        ViewUtils.inject(this);
        if (getIntent() != null) {
        }
        Intent gattServiceIntent = new Intent(this, CyclingService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until
        // onDestroy.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (cyclingService != null) {
        }
        // Releases the binding made in onCreate using the same connection object.
        unbindService(mServiceConnection);
        // Closes a child activity still open under INFO_ACTIVITY_REQUEST before the activity is
        // destroyed.
        finishActivity(INFO_ACTIVITY_REQUEST);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no broadcasts reach this screen while it is
        // in the background.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mGattUpdateReceiver, IntentFilters.getIntentFilter());
    }
}
