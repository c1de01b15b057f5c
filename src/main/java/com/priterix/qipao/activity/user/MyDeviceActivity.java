/*
 * Shows the stored binding of a cycling device and lets the user manage it: the wheel size, the
 * auto power-off delay and unbinding. onCreate binds CyclingService, fills the screen from
 * preferences and starts a repeating timer task. ShowOnImageView sets which controls are enabled
 * from two inputs: the stored security code and the service's Bluetooth state. When the device
 * first connects, it sends command 1 once. Once owner login succeeds and identifyRsp is set, it
 * saves the device details and sends them to the pairing URL with PUT. Network replies, dialog
 * clicks, the timer and broadcasts go to helper classes, which receive this activity.
 */
package com.priterix.qipao.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.device.ScanRegisterActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.custom.UnbindDialogs;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.device.dto.rsp.AutoPweroffDto;
import com.priterix.qipao.device.dto.rsp.IdentifyRspDto;
import com.priterix.qipao.dto.json.receive.TireSizeDto;
import com.priterix.qipao.filter.IntentFilters;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.ScreenUtils;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyDeviceActivity extends Activity {
	
	/**
	 * Null until the service connection delivers it. ShowOnImageView and onActivityResult call it
	 * without a null check, so both expect the service to be bound already.
	 */
	CyclingService cyclingService;
	
	private static final int INFO_ACTIVITY_REQUEST = 1;	
	
	final Handler handler=new DeviceHandler(this);
	/**
	 * The selected auto power-off position: 0 means always on, and n means a delay of n*60. It is
	 * handed to the picker so the dialog opens on the last choice.
	 */
	private int initPostion;
	
	/**
	 * Created in isCanNextStep and cancelled in onPause or onDestroy, but only when isTimer is
	 * set.
	 */
	private TimerTask timerTask;
	private  Timer timer;
	int inputCircumference;
	
	/**
	 * True while the timer runs. onPause clears it, so onResume knows it must start the timer
	 * again.
	 */
	private boolean isTimer=false;
	
	private WheelPickerDialogFragment infoDialog;
	/**
	 * A one-shot flag, so the identify command goes out once per activity instance.
	 */
	private boolean isFirstIndenfy=true;
	/**
	 * A one-shot flag, so the device details are uploaded at most once per activity instance.
	 */
	private boolean isFirstAddService=true;
	
	//自动关机list数据源
	private  ArrayList<String> list;
	
	//是否绑定过设备
	private boolean isBandDevice=false;
	
	//之前绑定的设备授权码
	String oldBandDeviceCode="";
	
	/**
	 * Wheel size bounds in millimetres. They are shown in the input hint and passed to
	 * CircumferenceInputListener.
	 */
	private static int   MAX_WHEEL=2326;
	private static int   MIN_WHEEL=935;
	
	@ViewInject(R.id.device_not_connected_info_bloot)
	protected RelativeLayout rlShutdown;
	@ViewInject(R.id.sb_title)
	protected TextView title;
	@ViewInject(R.id.txt_model)
	private TextView txtModel;
	@ViewInject(R.id.txt_shutdown_rl)   //设备自动关机
	protected TextView txtShutdownRl;
	@ViewInject(R.id.sb_btn_right)
	protected ImageButton ivRightBtn;
	@ViewInject(R.id.iv_buy_pic)
	protected ImageView ivBuyPic;
	@ViewInject(R.id.tv_mode)
	protected TextView tvMode;
	@ViewInject(R.id.tv_version)
	protected TextView tvVersion;
	@ViewInject(R.id.tv_wheel)
	protected TextView tvWheel;
	@ViewInject(R.id.tv_bind_date)
	protected TextView txtBindDate;
	
	@ViewInject(R.id.faburiqi)
	TextView faburiqi;
	int cmdCnt=0;
	
	/**
	 * Stays -1 until deleteUserForBluetooth loads the logged-in user id.
	 */
	private int deleteUserId = -1;
	
	/**
	 * Created in init, with a 5000 ms cache expiry. It carries both the pairing request and the
	 * tire size request.
	 */
	private HttpUtils http;
	
	//连接蓝牙设备状态
	@ViewInject(R.id.device_connect_info)
	private LinearLayout device_connect_info;
	@ViewInject(R.id.device_connect_info_tv)
	private TextView deviceConnectInfo;
	@ViewInject(R.id.device_inf_wheel)
	private RelativeLayout device_inf_wheel;
	@ViewInject(R.id.device_inf_wheel_tv)
	private TextView device_inf_wheel_tv;
	
	//扫码绑定用户
	@ViewInject(R.id.device_bound_bloothName)   //bloothName
	private TextView bloothName;	
	@ViewInject(R.id.device_bound_bloothAdress)  //bloothAddress
	private TextView bloothAddress;
	
	//自动关机
	@ViewInject(R.id.dialog_spinner_pick_tv)
	private TextView shuntDownTime;
	@ViewInject(R.id.shunt_down_rl)
	private RelativeLayout shunt_down_rl;
	@ViewInject(R.id.shunt_down_rl_tv)
	private TextView shunt_down_rl_tv;
	
	//解除绑定
	@ViewInject(R.id.unlock_binde_rt)
	private RelativeLayout unlockBindeRt;
	@ViewInject(R.id.unlock_binde_rt_tv)
	private TextView unlockBindeRt_tv;
	
	/**
	 * Cache file for wheel data. If it is missing or empty, the data is fetched from the server.
	 */
	public static final String WHEEL_DATA_FILE = "wheel_data_file.ini";
	
	/**
	 * Used both as the scan screen's type extra and as the request code for its result.
	 */
	public static final int MYDEVICE_CAPTURE = 899;
	
	static String TAG = "BluetoothActivity";
	
	/**
	 * 根据绑定码和蓝牙连接状态设置各控件
	 */
	final void ShowOnImageView() {
		String securityCodeStr = CyclingUtils.getSecurityCodeStr(MyDeviceActivity.this);
		// A blank code or "0" counts as not bound. In that case everything is greyed out,
		// including unbind.
		if (StringHelper.isBlank(securityCodeStr) || "0".equals(securityCodeStr)) {
			setEnabledFalse(true);
			// In this branch a non-blank code can only be "0", so the bind message shows for "0"
			// and the plain message shows for blank.
			if(!StringHelper.isBlank(CyclingUtils.getSecurityCodeStr(MyDeviceActivity.this))){
				deviceConnectInfo.setText(R.string.device_connect_info_bind);
			}else{
				deviceConnectInfo.setText(R.string.device_connect_info);
			}
			device_connect_info.setVisibility(View.VISIBLE);
		} else {
			// Bound: unbind stays available whether or not the device is connected.
			unlockBindeRt.setEnabled(true);
			unlockBindeRt_tv.setTextColor(getResources().getColor(R.color.green));
			if(cyclingService.getBlueDeviceState()) {
				shunt_down_rl.setEnabled(true);
				shunt_down_rl_tv.setTextColor(getResources().getColor(R.color.green));
				device_inf_wheel.setEnabled(true);
				txtShutdownRl.setTextColor(getResources().getColor(R.color.green));
				rlShutdown.setEnabled(true);
				device_inf_wheel_tv.setTextColor(getResources().getColor(R.color.green));
				// Command 1 is the identify request. The flag stops it being sent again on later
				// calls.
				if (isFirstIndenfy&& CommonUtils.isNotEmpty(cyclingService)) {
					cyclingService.sendCmd(1, null);
					isFirstIndenfy = false;
				}
				
				// This runs only after owner login succeeded and an identify response has arrived.
				// The flag keeps the upload to a single attempt.
				if (cyclingService.isOwnerInSuccess() && isFirstAddService && !CommonUtils.isEmpty(identifyRsp)) {
					isFirstAddService = false;
					// isSameDevice saves the identify response and returns false, so the PUT
					// upload follows each time this block runs.
					boolean isSameDevice = isSameDevice();
					if (!isSameDevice) {
						addOrDelSecurityCode(HttpMethod.PUT, CyclingUtils.getSecurityCodeStr(getApplicationContext()));
					}
				}

				device_connect_info.setVisibility(View.GONE);
			}else {
				// Passing false keeps unbind enabled while the other device controls are greyed
				// out.
				setEnabledFalse(false);
				// The outer check already ruled out a blank code here, so the bind message is the
				// one shown.
				if(!StringHelper.isBlank(CyclingUtils.getSecurityCodeStr(MyDeviceActivity.this))){
					deviceConnectInfo.setText(R.string.device_connect_info_bind);
				}else{
					deviceConnectInfo.setText(R.string.device_connect_info);
				}
				device_connect_info.setVisibility(View.VISIBLE);
			}
		}
	}
	
	final void addOrDelSecurityCode(final HttpMethod method,
			String securityCode) {
		// With no network, a toast is shown and no request is sent.
		if (!NetworkUtil.isNetworkAvailable(MyDeviceActivity.this)) {
			ToastUtil.showLongToast(MyDeviceActivity.this,
					R.string.net_work_notconnected);
			return;
		}
		
		int vision = 0;
		int mode = -1;
		long bindDate = -1;
		int time = -1;
		
		// If a preference read fails, the error is logged and the defaults set above are sent.
		try {
			mode = PreferenceHelper.getInteger(this, "DEVICE_MODE");
			vision = PreferenceHelper.getInteger(this, "DEVICE_VISION");
			time = PreferenceHelper.getInteger(this, "DEVICE_TIME");
			
			bindDate = PreferenceHelper.getLong(this, "DEVICE_BIND_DATE");
			// A missing bind date (<1) is stamped with the current time and saved. Later calls
			// then reuse the same date.
			if(bindDate < 1) {
				long now = System.currentTimeMillis();
				PreferenceHelper.save(this, "DEVICE_BIND_DATE", now);
				bindDate = now;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		
		String deviceName = CyclingUtils.getDeviceName(getApplicationContext());
		
		// 保存的为空且服务实例不为空,取服务实例
		if(StringHelper.isEmpty(deviceName)&& CommonUtils.isNotEmpty(cyclingService)){
			deviceName = cyclingService.getDeviceName();
		}
		
		String deviceAddress = CyclingUtils.getDeviceAddress(getApplicationContext());
		// 保存的为空且服务实例不为空,取服务实例
		if(StringHelper.isEmpty(deviceAddress) && CommonUtils.isNotEmpty(cyclingService)){
			deviceAddress = cyclingService.getDeviceAddress();
		}
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("securityCode", securityCode);
		map.put("deviceName", deviceName);
		map.put("securityCode", CyclingUtils.getSecurityCodeStr(getApplicationContext()));
		map.put("deviceAddress", deviceAddress);
		map.put("deviceMode", StringHelper.valueOf(mode));
		map.put("deviceVision", StringHelper.valueOf(vision));
		map.put("deviceTime", StringHelper.valueOf(time));
		map.put("bindDate", StringHelper.valueOf(bindDate));
		
		// The map is sent as one JSON string inside the header-built request params.
		RequestParams params = CyclingUtils.getHeadRequestParams(
				JSON.toJSONString(map), this);
		
		// The callback also receives the HTTP method along with the response.
		http.send(
				method,
				ApiUrls.pairUrl,
				params,
				new DeviceUserCodeCallback(this, method));
	}
	
	final void checkUserLogin(final String password,
			final String account, int fromType) {
		// The login result goes to DeviceSecurityCodeCallback, which carries fromType.
		CyclingUtils.startLoginRequestResult(this,account, password,new DeviceSecurityCodeCallback(this, fromType));
	}
	
	@OnClick({R.id.btn_left,R.id.device_inf_wheel,R.id.sb_btn_right,R.id.device_inf,R.id.shunt_down_rl,R.id.unlock_binde_rt,R.id.device_not_connected_info_bloot})
	public void myClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
			
		case R.id.device_inf_wheel:             //轮径
			inputTireLengthDialog();
			break;
		case R.id.sb_btn_right:
			// The scan result comes back through onActivityResult.
			startActivityForResult(new Intent(this,ScanRegisterActivity.class).putExtra("captureactivity_type", MYDEVICE_CAPTURE),MYDEVICE_CAPTURE);
			break;
		case R.id.shunt_down_rl:	
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// The picker opens on the last chosen or last reported position.
			infoDialog.setInitPostion(initPostion);
			infoDialog.show(ft, "dialog");
			break;
		case R.id.unlock_binde_rt:
			isSureDeviceUnlockBinde();
			break;
		case R.id.device_not_connected_info_bloot:
			 
			// The help dialog appears only when the service is bound and owner login has
			// succeeded.
			if(!CommonUtils.isEmpty(cyclingService)) {
				if(cyclingService.isOwnerInSuccess()){
					DialogUtils.showDialog(this,"", getString(R.string.titleDevicesHelpHPage), new DeviceSendCmdClickListener(this));
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request and result codes are ignored. The stored code is read again to decide
		// whether a binding now exists.
		String securityCodeStr = CyclingUtils.getSecurityCodeStr(this);
		if (StringHelper.isBlank(securityCodeStr) || "0".equals(securityCodeStr)) {
			ivRightBtn.setVisibility(View.VISIBLE);
		} else {
			setIvBuyPic();
			ivRightBtn.setVisibility(View.GONE);
			initBloothInfo();
			// A newly bound code triggers command 40 and then a PUT of the device details.
			cyclingService.sendCmd(40, null);
			addOrDelSecurityCode(HttpMethod.PUT, securityCodeStr);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_device);
		// Views must be injected before init, because init writes to them.
		ViewUtils.inject(this);
		// The code bound at entry is kept for later comparison.
		oldBandDeviceCode = CyclingUtils.getSecurityCodeStr(this);
		init();
	}

	/**
	 * 初始化蓝牙信息
	 */
	@SuppressWarnings("deprecation")
	final void initBloothInfo() {
		if(!StringHelper.isBlank(CyclingUtils.getSecurityCodeStr(MyDeviceActivity.this))){
			setIvBuyPic();
			ivRightBtn.setVisibility(View.GONE);
		}
		int vision = 0;
		int mode = -1;
		int time = -1;
		long bindDate = -1;
		
		try {
			mode = PreferenceHelper.getInteger(this, "DEVICE_MODE");
			vision = PreferenceHelper.getInteger(this, "DEVICE_VISION");
			time = PreferenceHelper.getInteger(this, "DEVICE_TIME");
			bindDate = PreferenceHelper.getLong(this, "DEVICE_BIND_DATE");
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		
		// Mode 0 and mode -1 show nothing. For example, mode 1 shows JW610.
		if (mode != -1 && mode != 0)
			ViewUtil.setText(tvMode, getIndentifyMode(String.valueOf(mode)));
		// The stored version is shown divided by ten; for example, 23 shows "V2.3".
		if (vision != 0)
			ViewUtil.setText(tvVersion, "V"
					+ PreferenceHelper.getInteger(this, "DEVICE_VISION") / 10.0);

		String deviceName = CyclingUtils.getDeviceName(getApplicationContext());
		
		// 保存的不为空显示该名称
		if(StringHelper.isNotEmpty(deviceName)){
			bloothName.setText(deviceName);
		}else if(CommonUtils.isNotEmpty(cyclingService)){
			bloothName.setText(cyclingService.getDeviceName());
		}
		
		String deviceAddress = CyclingUtils.getDeviceAddress(getApplicationContext());
		
		// 保存的不为空显示该地址
		if(StringHelper.isNotEmpty(deviceAddress)){
			bloothAddress.setText(deviceAddress);
		}else if(CommonUtils.isNotEmpty(cyclingService)){
			bloothAddress.setText(cyclingService.getDeviceAddress());
		}
		
		if(time != -1 && time != 0) {
			// The device time is an int converted through DateUtil.intToDate. The bind date below
			// is epoch milliseconds.
			Date d=DateUtil.intToDate(time);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			faburiqi.setText(sdf.format(d));
		}
		
		if(bindDate != -1 && bindDate != 0) {
			Calendar cal=Calendar.getInstance();
			cal.setTimeInMillis(bindDate);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			txtBindDate.setText(sdf.format(cal.getTime()));
		}
	}
	
	private void init() {
		title.setText(getString(R.string.user_device));
		Intent intent = new Intent(this, CyclingService.class);
		// Binding is asynchronous, so cyclingService is still null when the rest of init runs.
		bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		
		http = new HttpUtils();
		
		http.configCurrentHttpCacheExpiry(5 * 1000);
		//判断扫码绑定用户
		String securityCodeStr = CyclingUtils.getSecurityCodeStr(this);
		if (StringHelper.isBlank(securityCodeStr) || "0".equals(securityCodeStr)) {
			ivRightBtn.setVisibility(View.VISIBLE);
		}else {
			setIvBuyPic();
			ivRightBtn.setVisibility(View.GONE);
			initBloothInfo();
		}
		
		// Starts the one-second timer before the service is connected.
		isCanNextStep();
		
		initSpinner();
		initWheelInfo();
	}
	
	private void initSpinner() {
		
		// 生成数据源
		list = new ArrayList<String>();
		// Index 0 is always on, and indexes 1–4 use the label format with i. That gives five
		// entries, matching positions 0–4 in onDialogDone.
		list.add(getString(R.string.always_power_on));
		
		for (int i = 1; i < 5; i++) {
			list.add(String.format(getString(R.string.label_spinner), "" + i));
		}

		infoDialog = new WheelPickerDialogFragment(this, list);
	}
	
	/**
	 * 初始化自动关机spinner
	 * @param autoPweroffDto
	 */
	final void initSpinner(AutoPweroffDto autoPweroffDto) {

		if (autoPweroffDto != null) {
			int index = 0;
			short delayed = autoPweroffDto.getDelayed();
			
			// When the switch is off, index 0 (always on) is kept. Otherwise the index is
			// delayed/60; for example, 120 gives 2. The index must fall within 0–4, or list.get
			// throws.
			if (autoPweroffDto.getSwitchVal() > 0) {
				index = delayed / 60;
			}
			
			initPostion = index;
			
			shuntDownTime.setText(list.get(index));
		}
	}
	
	/**
	 * 初始化轮径
	 */
	private void initWheelInfo() {
		String wheelInfoJson = getWheelInfoJson();
		
		// The server is queried only when the cache file is missing or empty.
		if(wheelInfoJson == null || wheelInfoJson.isEmpty()) {
			getWheelInfo();
		}
	}
	
	private void inputTireLengthDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		final EditText et = new EditText(this);
		// The keyboard allows digits only. The listener receives the field and the bounds to check
		// the value when confirm is pressed.
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
	    int max = MAX_WHEEL;
	    int min = MIN_WHEEL;
		et.setHint("轮径范围"+min+" ~ "+max+" mm");
		et.setBackgroundColor(getResources().getColor(R.color.gray_light));
		
		builder.setTitle("请输入轮径");
		builder.setView(et);
		
		builder.setPositiveButton("确认", new CircumferenceInputListener(this,et,min,max)).setNegativeButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * 是否是同一设备
	 */
	private boolean isSameDevice(){
		int oldMode = PreferenceHelper.getInteger(this, "DEVICE_MODE");
		int oldVision = PreferenceHelper.getInteger(this, "DEVICE_VISION");
		int oldBirth = PreferenceHelper.getInteger(this, "DEVICE_TIME");
		CyclingUtils.getDeviceName(this);
		
		String deviceAddress = "";
		String deviceName = "";
		
		if(CommonUtils.isNotEmpty(cyclingService)){
			deviceName = cyclingService.getDeviceName();
			deviceAddress = cyclingService.getDeviceAddress();
		}
		
		// 保存当前设备新获取的信息
		PreferenceHelper.save(this, "DEVICE_MODE", identifyRsp.getMode());
		PreferenceHelper.save(this, "DEVICE_TIME", identifyRsp.getTime());
		PreferenceHelper.save(this, "DEVICE_VISION", identifyRsp.getVision());
		CyclingUtils.saveDeviceAddress(this, deviceAddress ,deviceName);
		
		return false;
	}
	
	/**
	 * 弹出解除绑定确认框
	 */
	private void isSureDeviceUnlockBinde() {
		UnbindDialogs.showConfirmUnbundlingAlert(this,new DeviceBindDialogListener(this));
	}
	
	private final ServiceConnection mServiceConnection = new MyDeviceServiceConnection(this);
	
	/**
	 * 设置各控件的状态
	 */
	final void setEnabledFalse(boolean enabled) {
		shunt_down_rl.setEnabled(false);
		shunt_down_rl_tv.setTextColor(getResources().getColor(R.color.gray_text_3));
		txtShutdownRl.setTextColor(getResources().getColor(R.color.gray_text_3));
		rlShutdown.setEnabled(false);
		device_inf_wheel.setEnabled(false);
		device_inf_wheel_tv.setTextColor(getResources().getColor(R.color.gray_text_3));
		
		if(enabled){
			unlockBindeRt.setEnabled(false);
			unlockBindeRt_tv.setTextColor(getResources().getColor(R.color.gray_text_3));
		}
	}

	@Override
	public void onDestroy() {

		
    	if(cyclingService != null){
    	}

		if(isTimer){
			timer.cancel();
			timerTask.cancel();
		};
		
		// This pairs with bindService in init.
		unbindService(mServiceConnection);
		finishActivity(INFO_ACTIVITY_REQUEST);
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Receives the picked position. For example, position 3 sends switch 1 with delayed 180, and
	 * position 0 sends switch 0 with delayed 0.
	 */
	public void onDialogDone(int position) {
		initPostion = position;
		
		AutoPweroffDto autoPweroffDto = new AutoPweroffDto();
		
		short delayed = (short) (position * 60);
		
		if(position > 0) {
			autoPweroffDto.setSwitchVal((byte)0x01);
		}else {
			// 常开状态
			autoPweroffDto.setSwitchVal((byte)0x00);
		}
		
		autoPweroffDto.setDelayed(delayed);

		if(!CommonUtils.isEmpty(cyclingService)){
			cyclingService.sendCmd(55, autoPweroffDto);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}
	
	@Override
    protected void onPause() {
		// The timer is cancelled and the flag cleared, so onResume starts it again.
		if(isTimer){
			isTimer = false;
			timer.cancel();
			timerTask.cancel();
		}
    	// This pairs with registerReceiver in onResume, so broadcasts arrive only while the screen
    	// is in the foreground.
    	unregisterReceiver(mGattUpdateReceiver);
	    super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(isTimer == false){
			isCanNextStep();
		}
		registerReceiver(mGattUpdateReceiver, IntentFilters.getIntentFilter());
		super.onResume();
	}
	
	private final BroadcastReceiver mGattUpdateReceiver = new MyDeviceBroadcastReceiver(this);
	
	/**
	 * Set outside this file. isSameDevice reads it without a check, which is why the upload in
	 * ShowOnImageView first checks it is not empty.
	 */
	IdentifyRspDto identifyRsp;
	
	/**
	 * "1" maps to JW610 and "2" to JW650. Any other code is returned as is.
	 */
	final String getIndentifyMode(String type) {
		if(type.equals("1")) {
			return "JW610";
		}else if(type.equals("2")) {
			return "JW650";
		}
		return type;
	}

	/**
	 * Returns the first entry whose index equals pos, or null if none matches.
	 */
	private TireSizeDto getCurrentWheel(List<TireSizeDto> tireSizeList,int pos){
		
		for (TireSizeDto dto:tireSizeList) {
			if(dto.getIndex() == pos){
				return dto;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取轮径缓存文件内容
	 */
	private String getWheelInfoJson(){
		return StorageUtils.readFileData(WHEEL_DATA_FILE,this);
	}
	
	/**
	 * 从服务器获取轮径数据
	 */
	public void getWheelInfo() {
		if (!NetworkUtil.isNetworkAvailable(MyDeviceActivity.this)) {
			ToastUtil.showLongToast(MyDeviceActivity.this,
					R.string.net_work_notconnected);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// Each request carries the current time in milliseconds as tm. The reply goes to
			// WheelInfoRequestCallback.
			map.put("tm", Long.toString(System.currentTimeMillis()));
			
			RequestParams params = CyclingUtils.getGetHeadRequestParams(this,map);
			
			http.send(HttpMethod.GET, ApiUrls.trieSizeUrl, params,new WheelInfoRequestCallback(this));
		}
	}
	
	/**
	 * 多长时候再判断设备是否可用
	 */
	public void isCanNextStep() {
		// Sets isTimer and schedules a new DeviceTimerTask every 1000 ms, starting after 1000 ms.
		// Any earlier task is cancelled first.
		isTimer=true;
			if (timerTask!=null) {
				timerTask.cancel();
			}
			timer = new Timer();
			timerTask = new DeviceTimerTask(this);
			timer.scheduleAtFixedRate(timerTask, 1000, 1000);
	}
	
	/**
	 * 解除绑定用户
	 */
	@SuppressWarnings("deprecation")
	final void unLockBindUser(int fromType) {
		final EditText pswED =new EditText(this);
		// Masked text input. The listener receives this field and fromType for the login check.
		pswED.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		DialogUtils.showDialogInput(this, this.getString(R.string.account_login_prompt_psw), pswED,
				new DeviceLoginDialogListener(this, pswED, fromType));
	}
	
	public void deleteUserForBluetooth() {
		deleteUserId = PreferenceHelper.getInteger(this, "login_success_id");
		AddOwnerDto addOwnerDto = new AddOwnerDto();
		addOwnerDto.setOwnerId(deleteUserId);
		String securityCode = CyclingUtils.getSecurityCodeStr(this);
		// Nothing is sent without a stored code. parseInt throws if the code is not numeric.
		if (StringHelper.isNotEmpty(securityCode)) {
			addOwnerDto.setSecurityCode(Integer.parseInt(securityCode));
			if(!CommonUtils.isEmpty(cyclingService)){
				// Command 3 carries the user id and is sent only when the service is bound. Only
				// then is the removal recorded in module usage.
				cyclingService.sendCmd(3, deleteUserId);
				ModuleUseDao.save(this, ModuleType.remove_master);
			}
		}
	}
	
	private void setIvBuyPic() {
		 int width= ScreenUtils.getWidth2(this);
		final String securityCodeStr = CyclingUtils.getSecurityCodeStr(this);
		txtModel.setText(securityCodeStr);
		// Screens up to 720 wide get a 600x200 code image; wider screens get 850x320.
		if (width<=720) {
    		CyclingUtils.getSecurityCodeShowOnImageView(this, 600, 200, ivBuyPic);
    	}else {
    		CyclingUtils.getSecurityCodeShowOnImageView(this, 850, 320, ivBuyPic);
		}	
	}
	
}
