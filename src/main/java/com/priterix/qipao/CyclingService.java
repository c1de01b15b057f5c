/*
 * Keeps a Bluetooth LE link to one cycling device alive and runs the app's periodic background
 * jobs. On start it binds BtSmartService for the saved device address, or scans when none is
 * saved, and schedules Timers for uploads, update checks, merging and reading ride points.
 * Connection events come back through helper objects built from this service and arrive at
 * onConnect, OnDisconnected and readMes; commands go out through sendCmd and WriteData. Ride
 * points read from the device pass through doSaveData, which files each 13-byte point under an
 * activity of its day in the database, creating activities when needed. Much of the command state
 * is static and package-visible, shared with the helper classes.
 */
package com.priterix.qipao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.ServiceUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.codec.HexUtil;

import com.baidu.location.LocationClient;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.device.ActivityRecordHelper;
import com.priterix.qipao.device.DeviceProtocol;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.device.dto.ind.ScanInfo;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.device.dto.rsp.RidePointRspDto;
import com.priterix.qipao.task.UploadCheckTask;
import com.priterix.qipao.task.MergeActivityTask;
import com.priterix.qipao.task.ReadRideDataTask;
import com.priterix.qipao.task.ReadTargetInfoTask;
import com.priterix.qipao.task.UpdateIndexBottomTask;
import com.priterix.qipao.task.UploadActivityRecordTask;
import com.priterix.qipao.task.UploadModuleUseTask;
import com.priterix.qipao.task.UploadRecordFileTask;
import com.csr.btsmart.BtSmartService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

@SuppressLint("NewApi")
public class CyclingService extends Service {
    private static final String TAG = "CyclingService";
    private static final boolean D = false;
    /**
     * Static and shared by all instances; scanTimeout and onConnectTimeout are posted on it, so
     * removeCallbacks must use this same handler to cancel them.
     */
    static Handler mHandler = new Handler();

    private static final int REQUEST_DATA = 0;

    /**
     * Service and characteristic UUIDs that WriteData passes to writeCharacteristicValue for every
     * outgoing write.
     */
    static final UUID SerUuid = BtSmartService.BtSmartUuid.SERIAL_SERVICE.getUuid();
    static final UUID CharUuid = BtSmartService.BtSmartUuid.SERIAL_DATA.getUuid();

    private DbUtils dbUtils;
    private HttpUtils httpUtils;

    private LocationClient mLocationClient;

    /*
     * 连接超时5S
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 5000;
    /*
     * 要连接的蓝牙设备
     */
    BluetoothDevice mDeviceToConnect = null;

    /*
     * 蓝牙服务
     */
    BtSmartService mService = null;
    /**
     * disconect calls mService.disconnect only while this is true and then clears it;
     * getBlueDeviceState returns it.
     */
    boolean mConnected = false;
    /*
     * 判断是否重连
     */
    private boolean reconnectionFlag = false;

    /*
     * 特性读取返回Handler
     */
    final ServiceMessageHandler mDeviceHandler = new ServiceMessageHandler(this);
    /*
     * 最大连接次数
     */
    private static final int MAX_STARTBTSMARTSERVICE_CNT = 5;

    /*
     * 已经启动服务的次数
     */
    private int startBtSmartServiceCnt = 0;

    private Timer timerRecordSpeed;

    private UploadRecordFileTask uploadRecordFileTask;

    private Timer timerMergeActivityRecord;

    private UploadActivityRecordTask uploadActivityRecordTask;

    private Timer timerUploadModuleUse;

    private UploadModuleUseTask uploadModuleUseTask;

    /*
     * 是否绑定蓝牙设备服务
     */
    private boolean isBindBTService = false;

    CyclingApplication cyclingApplication;

    private Timer timerUploadData;

    private Timer timeUpdateIndexBottomData;

    private UpdateIndexBottomTask updateIndexBottomDataTask;

    private Timer timeAutoCheckUpdateTask;

    private Timer timeReadTargetInfo;

    private ReadTargetInfoTask readTargetInfoTask;

    private UploadCheckTask autoCheckUpdateTask;

    private MergeActivityTask mergeActivityRecordTask;

    private ReadRideDataTask readRidePointsTask;

    private Timer readRidePointsTimer;

    /**
     * True from onConnect until a disconnect. disconect reads it before it is cleared to decide
     * whether isServiceSend and isAddOwner are reset.
     */
    private static boolean btSmartServiceRuning = false;

    /**
     * Last command code handed to the device; written by sendCmd, onConnect, sendOwerIn and
     * sendOwerInAnyway.
     */
    static int sendCmdType;

    /**
     * Gate for sendCmd: commands are only passed to DeviceProtocol between onConnect and the next
     * OnDisconnected.
     */
    static boolean sendCmdAble = false;

    /**
     * Stored by sendCmd for command 2 and cleared by disconect and at the start of
     * startBtSmartService(boolean).
     */
    static AddOwnerDto addOwnerDto;

    static boolean isAddOwner = false;

    private static boolean isServiceSend = true;

    static boolean isUserIdentifySend = false;

    private boolean isDialogShow = false;

    private String deviceName = "";

    private String deviceAddress = "";

    boolean isCallin = false;

    AddOwnerDto changeOwnerDto;

    boolean ownerInSuccess = false;

    boolean isAddOwnerPage = false;

    boolean isServiceAddOwner = false;

    private boolean isNewUser = false;

    /**
     * Static, so scan results and seen addresses outlive any single service instance;
     * getmScanResults returns this list itself.
     */
    static ArrayList<ScanInfo> mScanResults = new ArrayList<>();
    static HashSet<String> mScanAddreses = new HashSet<>();

    /**
     * The Android framework creates services through this no-argument constructor.
     */
    public CyclingService() {

    }

    /**
     * Only the device is kept; the activity argument is not stored.
     */
    public CyclingService(BluetoothDevice mDeviceToConnect, Activity activity) {
        this.mDeviceToConnect = mDeviceToConnect;

    }

    /*
     * 开启蓝牙
     */
    private void checkEnableBt() {
        // Asks the adapter to turn on; scanBlueDevice registers its state-change receiver before
        // calling this so the broadcast from enabling is not missed.
        if (mBtAdapter == null || !mBtAdapter.isEnabled()) {
            mBtAdapter.enable();
        }
    }

    /*
     * 心跳消息处理
     */
    final Handler mHeartHandler = new ServiceNotifyHandler(this, this);

    /**
     * The one connection used by every bindService and unbindService here; isBindBTService tracks
     * whether it is bound so unbind runs at most once per bind.
     */
    private final ServiceConnection mServiceConnection = new CyclingServiceConnection(this);

    /*
     * 连接超时处理
     */
    final Runnable onConnectTimeout = new ConnectionCheckTask(this);

    int request_notification_count = 0;
    /*
     * 通知超时
     */
    final Runnable onRequestNotificationTimeout = new NotificationTimeoutTask(this);

    /**
     * Returned to clients from onBind.
     */
    private final IBinder binder = new LocalBinder(this);

    /*
     * 内部Handler
     */
    final Handler mHandlerMsg = new CyclingServiceHandler(this);
    /*
     * 数据监听
     */
    private final PacketListener mPackageListener = new PacketForwarder(this);

    /**
     * readMes feeds raw bytes here; it was built with mPackageListener as its listener.
     */
    PacketParser mPacakgeReceiver = new PacketParser(mPackageListener);

    /**
     * Registered for call-state changes in onStartCommand.
     */
    PhoneStateListener listener = new CallStateListener(this);

    String address = "";

    /**
     * Posted 10 s after a scan starts in scanLeDevice and removed when the scan is stopped.
     */
    private final Runnable scanTimeout = new ScanStopTask(this);

    final BluetoothAdapter.LeScanCallback mLeScanCallback = new LeScanListener(this);

    BluetoothAdapter mBtAdapter;

    /**
     * Registered in scanBlueDevice for ACTION_STATE_CHANGED.
     */
    private final BroadcastReceiver mReceiver = new BluetoothStateReceiver(this);

    /**
     * Chooses the merge period in startMergeActivityRecordTask (10 s when true, 60 s when false);
     * startRide, startTagRide, stopRide and removePointSuccess clear it.
     */
    boolean isAutoReadRideData = false;

    /*
     * 新设备已识别并读取协议版本
     */
    public boolean isInitCompelet = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached once so other members can reach the application object without casting again.
        cyclingApplication = (CyclingApplication) getApplication();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.e(TAG, "onBind");
        return binder;
    }

    /**
     * Connects only when the expiry check fails and a security code string is stored; otherwise
     * the timers below still start without a device link.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!CyclingUtils.checkExpires(this) && StringHelper.isNotEmpty(CyclingUtils.getSecurityCodeStr(this))) {
            startBtSmartService(false);
        }
        // Assigned before the tasks below because each upload task receives dbUtils or httpUtils
        // in its constructor.
        dbUtils = DbHelper.getDbUtils(this);
        httpUtils = new HttpUtils();

        /*
         * 开启定时向服务器上传活动记录
         */
        startUploadActivityRecordTask();

        /*
         * 开启定时向服务器上传组件使用情况
         */
        startUploadModuleUseTask();

        /*
         * 开启定时向服务器上传骑行轨迹
         */
        startUploadRecordSpeedTask();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 监听电话状态改变事件
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        /*
         * 启动定时检查更新程序
         */
        startAutoCheckUpdateTask();
        // Returns whatever restart mode the base Service chooses.
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean isUiReadData = false;

    private boolean isUiReadTagData = false;

    /*
     * 当前数据的剩余点数
     */
    int remainingPoints = 0;

    /**
     * sendOwerIn and sendOwerInAnyway post message 4 here as a 5 s timeout after each owner
     * command.
     */
    Handler mHandlerMessage = new DisconnectHandler(this);

    /**
     * A one-element array starting at -1, so it can be passed as a holder whose single element can
     * be changed.
     */
    int[] oldOwerid = {-1};

    /**
     * Starts at -5; getUserDeviceInfo itself returns only -2 or 0.
     */
    int retGetUserDeviceInfo = -5;

    /**
     * Unbinds only if a bind is recorded, then cancels every timer, including the upload and
     * update-check ones that stay alive across disconnects.
     */
    @Override
    public void onDestroy() {
        if (isBindBTService) {
            unbindService(mServiceConnection);
            isBindBTService = false;
        }
        this.stopAllTimerTask();
        super.onDestroy();
    }

    /**
     * Called once the serial service is up: it marks the link running, opens the sendCmd gate and
     * resets the retry counter. Command 1 goes straight to DeviceProtocol, bypassing sendCmd and
     * its isUserIdentifySend flag; the third argument is true on the add-owner page and null
     * otherwise. Message 3 follows 500 ms later on mHandlerMsg.
     */
    public void onConnect() {
        LogUtil.e(TAG, "serial service connected");
        btSmartServiceRuning = true;
        sendCmdAble = true;
        startBtSmartServiceCnt = 0;
        if (isAddOwnerPage) {
            DeviceProtocol.sendCmd(1, this, true);
            sendCmdType = 1;
        } else {
            DeviceProtocol.sendCmd(1, this, null);
            sendCmdType = 1;
        }
        mHandlerMsg.sendEmptyMessageDelayed(3, 500);
    }

    boolean isOldOwerInStart = false;

    boolean isOldOwerInSuccess = false;

    boolean isChangeOwerStart = false;

    /**
     * Turns one batch of device points into saved RecordSpeed rows, each tagged with an activity
     * id. It is synchronized on the service, so two batches never build activities against the
     * same database at once. A reset point first creates an activity spanning from that point to a
     * computed end; then every point is placed in the activity of its day that contains it, or in
     * a newly created one next to its neighbours. All rows are saved together at the end and
     * returned.
     */
    final synchronized List<RecordSpeed> doSaveData(RidePointRspDto dto) {
        LogUtil.e(TAG, "doSaveData: current_point: " + dto.getCurrentPoint() + ", remain_point: " + dto.getPoint());
        List<RecordSpeed> datas = null;
        // A count of zero or less returns null, not an empty list.
        if (dto.getCurrentPoint() <= 0) {
            return datas;
        }

        DbUtils dbUtils = DbHelper.getDbUtils(this);

        /*
         * 获取所有的活动信息
         */
        Map<String, ArrayList<ActivityId>> activityIdsByDate = ActivityRecordHelper.getActivityId(dbUtils);

        // Holds getCurrentPoint records of 13 bytes back to back; point i starts at i*13, so 3
        // points use 39 bytes and point 2 is bytes 26 to 38.
        byte[] buff = dto.getCurrentPointData();
        /*
         * 临时缓存容器
         */
        datas = new ArrayList<RecordSpeed>();
        Date nowTime = new Date();
        // Starts at -2 so the test flagPostion != i - 1 is true for i = 0, where i - 1 is -1.
        // After a reset point at i = 5 it becomes 5, so a reset point at i = 6 is treated as part
        // of the same group and creates no second activity.
        int flagPostion = -2;
        for (int i = 0; i < dto.getCurrentPoint(); i++) {
            /*
             * 开始解析数据
             */
            byte[] data = new byte[13];
            System.arraycopy(buff, i * 13, data, 0, data.length);
            LogUtil.e(TAG, "i=" + i + ", data2Hex=" + HexUtil.byte2Hex(data));
            RecordSpeed recordSpeed = ActivityRecordHelper.analyzeRspCmd(data);
            LogUtil.e(TAG, "parsed: " + recordSpeed.toString());
            /*
             * 当是长按清零开始点时
             */
            if (recordSpeed.getTimes() == 0 && recordSpeed.getMileage() == 0 && recordSpeed.getState() != 4) {
                LogUtil.e(TAG, "这个点是长按清零开始点: flagPostion=" + flagPostion);
                /*
                 * 判断是否和之间的点是一组数据
                 */
                if (flagPostion != i - 1) {
                    // Default end for the new activity; DateUtil.todayEnd is based on the current
                    // day, not on recordSpeed.getDates().
                    Date lastActivityId = DateUtil.todayEnd();
                    /*
                     * 判断是否已经存在今天的数据
                     */
                    if (activityIdsByDate.containsKey(recordSpeed.getDates())) {
                        /*
                         * 取出今天的所有活动
                         */
                        ArrayList<ActivityId> dayActivityIds = activityIdsByDate.get(recordSpeed.getDates());

                        LogUtil.e(TAG, "今天有" + dayActivityIds.size() + "个活动");

                        /*
                         * 获取第一个和最后一个活动的Id
                         */
                        ActivityId firstActivity = dayActivityIds.get(0);

                        ActivityId lastActivity = dayActivityIds.get(dayActivityIds.size() - 1 < 0 ? 0 : dayActivityIds.size() - 1);

                        /*
                         * 当行程在最后一个活动之后发生
                         */
                        if (recordSpeed.getCreateDate().getTime() > lastActivity.getEndTime().getTime()) {
                            lastActivityId = DateUtil.todayEnd();
                            LogUtil.d(TAG, "after lastActivity, lastActivityId is " + lastActivityId);
                        } else {
                            /*
                             * 当行程在之间时
                             */
                            if (recordSpeed.getCreateDate().getTime() >= firstActivity.getStartTime().getTime()) {
                                /*
                                 * 判断是否在这些行程中间
                                 */
                                boolean isInActivity = false;
                                for (int a = 0; a < dayActivityIds.size(); a++) {
                                    ActivityId pId = dayActivityIds.get(a);
                                    if ((recordSpeed.getCreateDate().getTime() >= pId.getStartTime().getTime() && (recordSpeed
                                            .getCreateDate().getTime() <= pId.getEndTime().getTime()))) {
                                        isInActivity = true;
                                        lastActivityId = pId.getEndTime();
                                        break;
                                    }
                                }
                                LogUtil.e(TAG, "in activity is " + isInActivity);

                                /*
                                 * 当为不在行程中间时
                                 */
                                if (!isInActivity) {
                                    // Starts at 1 because this branch is only reached when the
                                    // point is not before the first activity's start.
                                    for (int j = 1; j < dayActivityIds.size(); j++) {
                                        ActivityId pId = dayActivityIds.get(j);
                                        if (recordSpeed.getCreateDate().getTime() < pId.getStartTime().getTime()) {
                                            lastActivityId = DateUtil.addSecond(pId.getStartTime(), -1);
                                            LogUtil.d(TAG, "isActivityBetween not is " + lastActivityId);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                /*
                                 * 当行程在所有活动之前发生
                                 */
                                lastActivityId = DateUtil.addSecond(firstActivity.getStartTime(), -1);
                                LogUtil.d(TAG, "before first activity, firstActivityId is " + lastActivityId);
                            }
                        }
                    }
                    /*
                     * 制造长按清零生成的活动
                     */
                    CyclingUtils.createCyclingActivityId(this, recordSpeed.getCreateDate(), lastActivityId);
                    // Reloaded so the activity just created is found by the assignment step below
                    // for this same point.
                    activityIdsByDate = ActivityRecordHelper.getActivityId(dbUtils);
                    flagPostion = i;
                }
            }

            Date createDate = recordSpeed.getCreateDate();

            LogUtil.e(TAG, "record timestamp=" + createDate.getTime() + ", date=" + recordSpeed.getDates());

            /*
             * 当存在数据
             */
            if (activityIdsByDate.containsKey(recordSpeed.getDates())) {
                /*
                 * 取出今天的所有活动
                 */
                ArrayList<ActivityId> dayActivityIds = activityIdsByDate.get(recordSpeed.getDates());

                LogUtil.e(TAG, "today has " + dayActivityIds.size() + " records ");
                boolean recordSpeedFlagToActivity = false;
                /*
                 * 判断这条数据是否在某个活动中
                 */
                for (int j = 0; j < dayActivityIds.size(); j++) {
                    ActivityId pId = dayActivityIds.get(j);
                    LogUtil.e(TAG, j + ": " + pId.getActivityId() + "<" + pId.getStartTime() + " - " + pId.getEndTime()
                            + ">, update=" + pId.isUpdateFlag());
                    if (recordSpeed.getCreateDate().getTime() >= pId.getStartTime().getTime()
                            && recordSpeed.getCreateDate().getTime() <= pId.getEndTime().getTime()) {
                        /*
                         * 当记录点在某个行程中间时设置这条记录的活动Id
                         */
                        recordSpeedFlagToActivity = true;
                        LogUtil.e(TAG, "i'm in this activity");
                        recordSpeed.setActivityId(pId.getActivityId());
                        // The flags are written only the first time a point lands in an activity,
                        // so later points in that activity cause no further database update.
                        if (!pId.isUpdateFlag()) {
                            LogUtil.e(TAG, "this activity need update");
                            /*
                             * 设置需要更新的标识
                             */
                            pId.setUpdateFlag(true);
                            pId.setNeedMergeSpeedFlag(true);
                            ActivityRecordHelper.updateActivityIdFlag(dbUtils, pId);
                        }
                        break;
                    }
                }
                LogUtil.e(TAG, "recordSpeed activity set=" + recordSpeedFlagToActivity);

                /*
                 * 当这条记录的点不在任何一个行程中间时，创建一个新的活动
                 */
                if (!recordSpeedFlagToActivity) {

                    ActivityId aid = null;
                    int index = dayActivityIds.size();

                    ActivityId firstActivity = dayActivityIds.get(0);

                    ActivityId lastActivity = dayActivityIds.get(dayActivityIds.size() - 1 < 0 ? 0 : dayActivityIds.size() - 1);

                    if (recordSpeed.getCreateDate().getTime() > lastActivity.getEndTime().getTime()) {
                        LogUtil.e(TAG, "zz after last activity");
                        aid =
                                ActivityRecordHelper
                                        .createHasActivityId(dbUtils, recordSpeed, lastActivity.getEndTime(), this, 2);
                    } else if (recordSpeed.getCreateDate().getTime() < firstActivity.getStartTime().getTime()) {
                        LogUtil.e(TAG, "zz before first activity");
                        aid =
                                ActivityRecordHelper.createHasActivityId(dbUtils, recordSpeed, firstActivity
                                        .getStartTime(), this, 0);
                        index = 0;
                    } else {
                        LogUtil.e(TAG, "zz between activity");
                        /*
                         * compute startTime
                         */
                        for (int j = 1; j < dayActivityIds.size(); j++) {
                            ActivityId pId = dayActivityIds.get(j);
                            if (recordSpeed.getCreateDate().getTime() < pId.getStartTime().getTime()) {
                                aid =
                                        ActivityRecordHelper.createHasActivityId(dbUtils, recordSpeed,
                                                pId.getStartTime(), this, 1);
                                index = j;
                                break;
                            }
                        }
                    }

                    /*
                     * 设置这条记录的活动Id
                     */
                    if (CommonUtils.isEmpty(aid)) {
                        LogUtil.e(TAG, "ActivityId Object is isEmpty");
                        LogUtil.e(TAG, "recordSpeed.getCreateDate:" + recordSpeed.getCreateDate().getTime());
                        for (ActivityId pId : dayActivityIds) {
                            LogUtil.e(TAG, "pId.getStartTime:" + pId.getStartTime() + " pId.getEndTime:"
                                    + pId.getEndTime());
                        }
                        LogUtil.e(TAG, "recordSpeed.getCreateDate:" + recordSpeed.getCreateDate().getTime());
                        return datas;
                    }

                    recordSpeed.setActivityId(aid.getActivityId());

                    /*
                     * 添加到队列中去
                     */
                    dayActivityIds.add(index, aid);

                    activityIdsByDate.put(recordSpeed.getDates(), dayActivityIds);

                }
            } else {
                // A day with no activities gets one created from this point, and later points of
                // that day are then matched against it.
                LogUtil.e(TAG, "今天没有数据，创建一个新的activity");
                ArrayList<ActivityId> dayActivityIds = new ArrayList<ActivityId>();
                ActivityId active = ActivityRecordHelper.createActivityId(dbUtils, recordSpeed, this);
                dayActivityIds.add(active);
                activityIdsByDate.put(recordSpeed.getDates(), dayActivityIds);
                recordSpeed.setActivityId(active.getActivityId());
            }
            datas.add(recordSpeed);

            // Called with each point's own timestamp before the batch is saved.
            CyclingUtils.delRecordDetailByTime(createDate, dbUtils);
        }// end for

        /*
         * 保存到数据库
         */
        try {
            dbUtils.saveAll(datas);
            LogUtil.e(TAG, "Save success: " + datas.size());
        } catch (DbException e) {
            LogUtil.e(TAG, "Save Fair");
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return datas;
    }

    /*
     * 从服务器获取用户设备信息，无网络时直接发送车主登入
     */
    final int getUserDeviceInfo(int[] ownerId) {
        int result;
        if (!NetworkUtil.isNetworkAvailable(this)) {
            sendOwerIn(addOwnerDto);
            result = -2;
        } else {
            String securityCodeStr = CyclingUtils.getSecurityCodeStr(this);
            // Falls back to the numeric security code only when it is positive; otherwise the
            // blank string is sent as is.
            if (StringHelper.isBlank(securityCodeStr)) {
                int securityCode = CyclingUtils.getSecurityCode(this);
                if (securityCode > 0) {
                    securityCodeStr = String.valueOf(securityCode);
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("securityCode", securityCodeStr);
            RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this, params);
            // httpUtils is otherwise only assigned in onStartCommand, so it is created here when
            // missing.
            if (CommonUtils.isEmpty(httpUtils)) {
                httpUtils = new HttpUtils();
            }
            httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
            httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.userDeviceInfoUrl, requestParams,
                    new UserDeviceCallback(this, ownerId));
            result = 0;
        }
        return result;
    }

    /**
     * Restarts the index and merge tasks, then asks for more points with command 48 while
     * remainingPoints is positive. When auto-reading, the merge timer is started with the 10 s
     * period before the flag is cleared here, so that period stays until the next restart.
     */
    final void removePointSuccess() {
        startConnectTimerTask();
        if (remainingPoints > 0) {
            sendCmd(48, null);
        } else {
            if (isAutoReadRideData) {
                isAutoReadRideData = false;
            }
        }
    }

    @SuppressLint("NewApi")
    private void scanBlueDevice() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Stored in the field because scanLeDevice and checkEnableBt both use mBtAdapter.
        mBtAdapter = bluetoothManager.getAdapter();
        /*
         * 如果蓝牙已经开启则扫描
         */
        if (mBtAdapter.isEnabled()) {
            scanLeDevice(true);
        }
        /*
         * 注册广播
         */
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);

        checkEnableBt();

    }

    @SuppressLint("NewApi")
    final void scanLeDevice(final boolean enable) {
        if (enable) {
            /*
             * 设置扫描超时
             */
            mHandler.postDelayed(scanTimeout, 10 * 1000);
            mBtAdapter.startLeScan(mLeScanCallback);
        } else {
            /*
             * 结束扫描
             */
            mHandler.removeCallbacks(scanTimeout);
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * The command goes through sendCmd, so it is dropped when the gate is closed, yet sendCmdType
     * is still set to 4. Any pending message 4 is removed first, so only one 5 s timeout is ever
     * queued.
     */
    final void sendOwerIn(AddOwnerDto addOwnerDto) {
        sendCmd(4, addOwnerDto);
        sendCmdType = 4;
        mHandlerMessage.removeMessages(4);
        Message msg2 = new Message();
        msg2.what = 4;
        mHandlerMessage.sendMessageDelayed(msg2, 5000);
    }

    /**
     * Same timeout handling as sendOwerIn, but for command 63; both share message 4, so each
     * cancels the other's pending timeout.
     */
    final void sendOwerInAnyway(AddOwnerDto addOwnerDto) {

        sendCmd(63, addOwnerDto);
        sendCmdType = 63;
        mHandlerMessage.removeMessages(4);
        Message msg2 = new Message();
        msg2.what = 4;
        mHandlerMessage.sendMessageDelayed(msg2, 5000);

    }

    private void startAutoCheckUpdateTask() {
        timeAutoCheckUpdateTask = new Timer();
        autoCheckUpdateTask = new UploadCheckTask(this, httpUtils);
        // First check after 1 s, then every 24 hours.
        timeAutoCheckUpdateTask.schedule(autoCheckUpdateTask, 1000, 24 * 60 * 60 * 1000);
    }

    /**
     * Stops any earlier reader first, so only one read timer exists; the first run is after 500
     * ms, then every millisecond ms (15000 from startRide, 300000 from stopRide).
     */
    final void startAutoReadRideData(long millisecond) {
        this.stopReadRidePointsTask();
        readRidePointsTimer = new Timer();
        readRidePointsTask = new ReadRideDataTask(this, this);
        readRidePointsTimer.schedule(readRidePointsTask, 500, millisecond);
    }

    /**
     * The address is saved and then read back inside startBtSmartService(true), which also resets
     * the retry counter; an empty address does nothing.
     */
    final void connect(String address) {
        if (StringHelper.isNotEmpty(address)) {
            CyclingUtils.saveDeviceAddress(this, address, "");
            this.startBtSmartService(true);
        }
    }

    final void startConnectTimer() {
        mHandler.postDelayed(onConnectTimeout, CONNECT_TIMEOUT_MILLIS);
    }

    /**
     * Starts the index and merge tasks; called from removePointSuccess after each batch of points
     * is handled.
     */
    private void startConnectTimerTask() {
        startUpdateIndexBottomDataTask();
        startMergeActivityRecordTask();
    }

    /**
     * Always replaces the running merge timer, so its period follows isAutoReadRideData at the
     * moment of the call.
     */
    private void startMergeActivityRecordTask() {
        this.stopMergeActivityRecordTask();
        timerMergeActivityRecord = new Timer();
        mergeActivityRecordTask = new MergeActivityTask(this, dbUtils);
        if (isAutoReadRideData) {
            timerMergeActivityRecord.schedule(mergeActivityRecordTask, 1000, 10 * 1000);
        } else {
            timerMergeActivityRecord.schedule(mergeActivityRecordTask, 1000, 60 * 1000);
        }
    }

    private void startReadTargetInfoTask() {
        timeReadTargetInfo = new Timer();
        readTargetInfoTask = new ReadTargetInfoTask(this);
        // Runs at once, then every 5 s.
        timeReadTargetInfo.schedule(readTargetInfoTask, 0, 5 * 1000);
    }

    private void startUpdateIndexBottomDataTask() {
        // Creates the timer only when none exists, so repeated calls keep one index task; the stop
        // method nulls it so the next call creates a new one.
        if (!CommonUtils.isNotEmpty(updateIndexBottomDataTask)) {
            timeUpdateIndexBottomData = new Timer();
            updateIndexBottomDataTask = new UpdateIndexBottomTask(this);
            timeUpdateIndexBottomData.schedule(updateIndexBottomDataTask, 2 * 1000, 15 * 1000);
        }
    }

    private void startUploadActivityRecordTask() {
        timerUploadData = new Timer();
        uploadActivityRecordTask = new UploadActivityRecordTask(this, dbUtils);
        // First upload after 1 minute, then every 15 minutes.
        timerUploadData.schedule(uploadActivityRecordTask, 1 * 60 * 1000, 15 * 60 * 1000);
    }

    /**
     * 开启定时向服务器上传组件使用情况
     */
    private void startUploadModuleUseTask() {
        timerUploadModuleUse = new Timer();
        uploadModuleUseTask = new UploadModuleUseTask(this, dbUtils);
        // First run after 3 minutes, then every 10 minutes.
        timerUploadModuleUse.schedule(uploadModuleUseTask, 3 * 60 * 1000, 10 * 60 * 1000);
    }

    /**
     * 开启定时向服务器上传骑行轨迹
     */
    private void startUploadRecordSpeedTask() {
        timerRecordSpeed = new Timer();
        uploadRecordFileTask = new UploadRecordFileTask(this, dbUtils);
        // First run after 6 minutes, then every 30 minutes.
        timerRecordSpeed.schedule(uploadRecordFileTask, 6 * 60 * 1000, 30 * 60 * 1000);
    }

    private void stopAllTimerTask() {
        stopUpdateIndexBottomDataTask();
        stopAutoCheckUpdateTask();
        stopMergeActivityRecordTask();
        stopReadRidePointsTask();
        stopReadTargetInfoTask();
        stopUploadActivityRecordTask();
        stopUploadModuleUseTask();
        stopUploadRecordSpeedTask();
    }

    /**
     * Each stop method cancels the task and its Timer, then nulls both so the start methods and
     * isNotEmpty checks see nothing running.
     */
    private void stopAutoCheckUpdateTask() {
        if (CommonUtils.isNotEmpty(autoCheckUpdateTask)) {
            autoCheckUpdateTask.cancel();
        }
        if (CommonUtils.isNotEmpty(timeAutoCheckUpdateTask)) {
            timeAutoCheckUpdateTask.cancel();
        }
        autoCheckUpdateTask = null;
        timeAutoCheckUpdateTask = null;
    }

    /**
     * Stops only the tasks that need a device link; the upload and update-check timers keep
     * running.
     */
    private void stopDisConnectTimerTask() {
        stopUpdateIndexBottomDataTask();
        stopMergeActivityRecordTask();
        stopReadTargetInfoTask();
        stopReadRidePointsTask();
    }

    private void stopMergeActivityRecordTask() {
        if (CommonUtils.isNotEmpty(mergeActivityRecordTask)) {
            mergeActivityRecordTask.cancel();
        }
        if (CommonUtils.isNotEmpty(timerMergeActivityRecord)) {
            timerMergeActivityRecord.cancel();
        }
        mergeActivityRecordTask = null;
        timerMergeActivityRecord = null;
    }

    private void stopReadRidePointsTask() {
        if (CommonUtils.isNotEmpty(readRidePointsTask)) {
            readRidePointsTask.cancel();
        }
        if (CommonUtils.isNotEmpty(readRidePointsTimer)) {
            readRidePointsTimer.cancel();
        }
        readRidePointsTask = null;
        readRidePointsTimer = null;
    }

    private void stopReadTargetInfoTask() {
        if (CommonUtils.isNotEmpty(readTargetInfoTask)) {
            readTargetInfoTask.cancel();
        }
        if (CommonUtils.isNotEmpty(timeReadTargetInfo)) {
            timeReadTargetInfo.cancel();
        }
        readTargetInfoTask = null;
        timeReadTargetInfo = null;
    }

    private void stopUpdateIndexBottomDataTask() {
        if (CommonUtils.isNotEmpty(updateIndexBottomDataTask)) {
            updateIndexBottomDataTask.cancel();
        }
        if (CommonUtils.isNotEmpty(timeUpdateIndexBottomData)) {
            timeUpdateIndexBottomData.cancel();
        }
        updateIndexBottomDataTask = null;
        timeUpdateIndexBottomData = null;
    }

    private void stopUploadActivityRecordTask() {
        if (CommonUtils.isNotEmpty(uploadActivityRecordTask)) {
            uploadActivityRecordTask.cancel();
        }
        if (CommonUtils.isNotEmpty(timerUploadData)) {
            timerUploadData.cancel();
        }
        uploadActivityRecordTask = null;
        timerUploadData = null;
    }

    /**
     * 停止定时向服务器上传组件使用情况
     */
    private void stopUploadModuleUseTask() {
        if (CommonUtils.isNotEmpty(uploadModuleUseTask)) {
            uploadModuleUseTask.cancel();
        }
        if (CommonUtils.isNotEmpty(timerUploadModuleUse)) {
            timerUploadModuleUse.cancel();
        }
        uploadModuleUseTask = null;
        timerUploadModuleUse = null;
    }

    private void stopUploadRecordSpeedTask() {
        if (CommonUtils.isNotEmpty(uploadRecordFileTask)) {
            uploadRecordFileTask.cancel();
        }
        if (CommonUtils.isNotEmpty(timerRecordSpeed)) {
            timerRecordSpeed.cancel();
        }
        uploadRecordFileTask = null;
        timerRecordSpeed = null;
    }

    /*
     * 当蓝牙断开的时候
     */
    public void OnDisconnected() {
        if (!reconnectionFlag) {
            startBtSmartServiceCnt = 0;
            btSmartServiceRuning = false;
            sendCmdAble = false;
            Toast.makeText(this, R.string.toast_bluetooth_disconnect, Toast.LENGTH_SHORT).show();
            disconect(true);
        } else {
            // disconect reads btSmartServiceRuning before it is cleared at the end of this branch.
            disconect(true);
            if (startBtSmartServiceCnt < MAX_STARTBTSMARTSERVICE_CNT) {
                this.startBtSmartService(false);
            }
            if (btSmartServiceRuning || (startBtSmartServiceCnt >= MAX_STARTBTSMARTSERVICE_CNT)) {
                sendBroadcast(new Intent("it_device_ondisconnected"));
                if (!isDialogShow) {
                    isDialogShow = true;
                }
            }
            btSmartServiceRuning = false;
            sendCmdAble = false;

        }
    }

    public void onErrorFound(String message) {

    }

    /*
     * 蓝牙写内容
     */
    public int WriteData(byte[] arg0, int len) {
        byte[] buff = new byte[len];
        System.arraycopy(arg0, 0, buff, 0, len);
        LogUtil.e(TAG, "WriteData.....data.length....." + buff.length);
        mService.writeCharacteristicValue(2, SerUuid, CharUuid, buff, mHeartHandler);
        return arg0.length;
    }

    /**
     * Resets owner and init state, unbinds, disconnects the device if connected and stops the
     * link-dependent timers; isServiceSend and isAddOwner are cleared only if the link had been
     * running.
     */
    public void disconect(boolean flag) {
        this.reconnectionFlag = flag;
        ownerInSuccess = false;
        isInitCompelet = false;
        if (btSmartServiceRuning) {
            isServiceSend = false;
            isAddOwner = false;
        }
        addOwnerDto = null;
        isAddOwnerPage = false;
        if (isBindBTService) {
            unbindService(mServiceConnection);
            isBindBTService = false;
        }
        if (mConnected) {
            mService.disconnect();
            mConnected = false;
        }

        this.stopDisConnectTimerTask();
    }

    /**
     * @return the mConnected
     */
    public boolean getBlueDeviceState() {
        return mConnected;
    }

    /**
     * @return the deviceAddress
     */
    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * @return the deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    public BtSmartService getServer() {
        return mService;
    }

    /**
     * @return the mScanResults
     */
    public ArrayList<ScanInfo> getmScanResults() {
        return mScanResults;
    }

    /**
     * @return the ownerInSuccess
     */
    public boolean isOwnerInSuccess() {
        return ownerInSuccess;
    }

    /**
     * Passes the bytes to mPacakgeReceiver, which was built with mPackageListener as its listener.
     */
    public void readMes(byte[] arg0) {
        LogUtil.e(TAG, "buf.length.........." + arg0.length);
        mPacakgeReceiver.fill(arg0);
    }

    /**
     * Asynchronous GET with a 5 s cache expiry; the result goes to ConfigLoadCallback.
     */
    public void requestWeatherData(String cityName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityName", cityName);
        RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this, params);
        if (CommonUtils.isEmpty(httpUtils)) {
            httpUtils = new HttpUtils();
        }
        httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.weatherUrl, requestParams, new ConfigLoadCallback(this));
    }

    /*
     * 发送指令
     */
    public void sendCmd(int cmd, Object data) {
        if (ServiceUtil.isServiceRun(this, "com.csr.btsmart.BtSmartService")) {
            if (cmd == 2) {
                isAddOwner = true;
                addOwnerDto = (AddOwnerDto) data;
            } else
                if (cmd == 1) {
                    isUserIdentifySend = true;
                }
            if (sendCmdAble) {
                sendCmdType = cmd;
                DeviceProtocol.sendCmd(cmd, this, data);
            }
        }
    }

    /**
     * @param isAddOwner
     *            the isAddOwner to set
     */
    public void setAddOwner(boolean isAddOwner) {
        // Writes the static flag, so the change is visible through every instance.
        CyclingService.isAddOwner = isAddOwner;
    }

    /**
     * @param isAddOwnerPage
     *            the isAddOwnerPage to set
     */
    public void setAddOwnerPage(boolean isAddOwnerPage) {
        this.isAddOwnerPage = isAddOwnerPage;
    }

    /**
     * @param isNewUser
     *            the isNewUser to set
     */
    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /*
     * 启动蓝牙服务
     */
    public void startBtSmartService(BluetoothDevice device) {
        this.mDeviceToConnect = device;
        Intent intent = new Intent(this, BtSmartService.class);
        deviceName = mDeviceToConnect.getName();
        deviceAddress = mDeviceToConnect.getAddress();
        isBindBTService = this.bindService(intent, mServiceConnection, Service.BIND_AUTO_CREATE);
    }

    /*
     * 启动蓝牙服务
     */
    @SuppressLint("NewApi")
    public boolean startBtSmartService(boolean isNewService) {
        addOwnerDto = null;
        boolean flag = false;
        boolean isNotBind = false;

        if ((isAddOwnerPage)) {
            isNotBind = true;
        } else
            if ((CyclingUtils.getSecurityCode(this) > 0)) {
                isNotBind = true;
            } else {
                if (isNewUser) {
                    isNotBind = true;
                }
            }

        if (!isNotBind) {
            Toast.makeText(this, R.string.login_first, Toast.LENGTH_SHORT).show();
        } else {
            if (isNewService) {
                startBtSmartServiceCnt = 0;
            }
            String address = CyclingUtils.getDeviceAddress(this);
            // An address without ':' is treated as empty and leads to a scan: "AA:BB:CC:DD:EE:FF"
            // splits into 6 parts, "" into 1.
            if (address.split(":").length < 2) {
                address = "";
            }
            if (!StringHelper.isBlank(address)) {
                // Counted per attempt; OnDisconnected compares this with
                // MAX_STARTBTSMARTSERVICE_CNT.
                startBtSmartServiceCnt++;
                BluetoothManager bluetoothManager =
                    (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null) {
                    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                    if (bluetoothAdapter != null) {
                        mDeviceToConnect = bluetoothAdapter.getRemoteDevice(address);
                        deviceName = mDeviceToConnect.getName();
                        deviceAddress = mDeviceToConnect.getAddress();
                        Intent intent = new Intent(this, BtSmartService.class);
                        isBindBTService = this.bindService(intent, mServiceConnection, Service.BIND_AUTO_CREATE);
                        flag = true;
                    }
                }
            } else {
                scanBlueDevice();
            }
        }
        return flag;
    }

    /**
     * 启动蓝牙服务
     * 
     * @param isNewService
     */
    public void startBtSmartServiceAddOwner(boolean isNewService) {
        // The flag stays set until disconect clears it, and onConnect reads it to choose the
        // argument for command 1.
        isAddOwnerPage = true;
        startBtSmartService(isNewService);
    }

    /**
     * Reads points every 15 s starting after 500 ms and restarts merging with the 60 s period.
     */
    public void startRide() {
        isUiReadData = true;
        isUiReadTagData = false;
        isAutoReadRideData = false;
        startAutoReadRideData(15000);
        startMergeActivityRecordTask();
    }

    /**
     * Same as startRide, plus reading target info every 5 s.
     */
    public void startTagRide() {
        isUiReadData = true;
        isUiReadTagData = true;
        isAutoReadRideData = false;
        startAutoReadRideData(15000);
        startReadTargetInfoTask();
        startMergeActivityRecordTask();
    }

    /**
     * Stops target and merge tasks, makes sure the index task runs, and slows point reading to
     * every 5 minutes; merging stays off until removePointSuccess or a ride start restarts it.
     */
    public void stopRide() {
        isUiReadData = false;
        isUiReadTagData = false;
        isAutoReadRideData = false;
        stopReadTargetInfoTask();
        stopMergeActivityRecordTask();
        startUpdateIndexBottomDataTask();
        this.startAutoReadRideData(300000);
    }

}
