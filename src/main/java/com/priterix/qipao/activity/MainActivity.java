/*
 * Hosts the bottom-tab screens (home, cycling record, found, profile) in R.id.fl_body, plus a
 * riding-map screen that takes the home tab's place while a ride runs. After onCreate, tab changes
 * go through switchContent, which hides the old fragment and adds or shows the new one, so tab
 * fragments keep their state. startFragment and startTargetFragment create the riding screen and
 * hide the bottom bar; endFragment removes it and returns to home. onCreate binds CyclingService
 * and registers OwnerBroadcastReceiver, both undone in onDestroy, and onResume asks for Bluetooth
 * to be turned on.
 */
package com.priterix.qipao.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.ClickUtils;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.baidu.RidingMapFragment;
import com.priterix.qipao.activity.user.LoginWithoutUserNameActivity;
import com.priterix.qipao.activity.user.RegisterOrLoginActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.dto.json.receive.PageQueryDto;
import com.priterix.qipao.filter.IntentFilters;
import com.priterix.qipao.fragment.CyclingRecordFragment;
import com.priterix.qipao.fragment.FragmentFound;
import com.priterix.qipao.fragment.HomeFragment;
import com.priterix.qipao.fragment.ProfileFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

	private static final String TAG = RidingMapFragment.class.getSimpleName();
	public static final String IS_NEW_USER_PARAMETER = "mainactivity_is_new_user_parameter";
	@ViewInject(R.id.ly_bottom)
	private LinearLayout lyBottom;
	@ViewInject(R.id.img_btn_index)
	private ImageButton imgBtnIndex;
	@ViewInject(R.id.img_btn_record)
	private ImageButton imgBtnRecord;
	@ViewInject(R.id.img_btn_found)
	private ImageButton imgBtnFound;
	@ViewInject(R.id.img_btn_my)
	private ImageButton imgBtnMy;

	/**
	 * Fragment now shown in fl_body; every caller passes it as the from of switchContent, and the
	 * back key and onActivityResult branch on its type.
	 */
	Fragment currentFragment;
	/**
	 * Home tab fragment, created in onCreate and recreated in endFragment or on the home click if
	 * null; BottomRefreshCallback calls its initBottom.
	 */
	HomeFragment fragmentIndex;
	private Fragment fragmentMy;
	private Fragment fragmentFound;
	private Fragment fragmentRecord;
	/**
	 * Read by OwnerBroadcastReceiver, which saves its security code or sends it to the service
	 * only when it is non-empty.
	 */
	AddOwnerDto addOwnerDto;
	boolean isNewUser = false;
	private ServiceConnection mServiceConnection;
	private BroadcastReceiver mGattUpdateReceiver;
	/**
	 * Bound service used by OwnerBroadcastReceiver and onActivityResult to read the device and
	 * disconnect; the disconnect calls first check it is not empty.
	 */
	CyclingService cyclingService;
	private RidingMapFragment fragmentStartRiding;
	/**
	 * True from startFragment or startTargetFragment until endFragment; while true, the home tab
	 * click goes back to the riding screen instead of HomeFragment.
	 */
	private boolean isfStartRiding = false;
	/**
	 * Route given to startFragment, kept so a later home-tab click can hand it to the riding
	 * screen again; cleared in endFragment.
	 */
	private ArrayList<RoadBookDto> routeDatas;
	private boolean isSecondFragmentFound = false;
	private boolean isSecondFragmentRecord = false;
	/**
	 * Target settings from startTargetFragment, applied again to the riding screen when the home
	 * tab is clicked during a target ride.
	 */
	private String targetType;
	private int targetValue;
	private boolean isfTarget = false;
	/**
	 * Keeps the enable-Bluetooth request to one launch while Bluetooth stays off; without it, each
	 * onResume after returning from that request would open it again.
	 */
	private boolean btEnableRequested = false;

	/**
	 * Called from onResume: with no adapter or a disabled one, starts the system enable request
	 * once; finding Bluetooth on resets the flag for the next time it is turned off.
	 */
	private void checkEnableBt() {
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

		BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

		// 确保蓝牙是打开的
		if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
			if (!btEnableRequested) {
				btEnableRequested = true;
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(enableBtIntent);
			}
		} else {
			btEnableRequested = false;
		}

	}

	/**
	 * Sets all four tab icons to their unselected drawables; selectSomeOneView calls it before
	 * marking one.
	 */
	private void recoveryView() {
		imgBtnIndex.setImageResource(R.drawable.selector_navigation_index_unselect);
		imgBtnRecord.setImageResource(R.drawable.selector_navigation_qixing_unselect);
		imgBtnFound.setImageResource(R.drawable.selector_navigation_faxian_unselect);
		imgBtnMy.setImageResource(R.drawable.selector_navigation_my_unselect);
	}

	/**
	 * Asks for all cycling records in one page (page 1, size Integer.MAX_VALUE) through a
	 * CyclingRecordFragment that is never added to the screen; a what 0 message on the Handler
	 * refreshes the home bottom area.
	 */
	private void requsetActivityCyclingRecordData() {
		PageQueryDto dto = new PageQueryDto();
		dto.setPageNumber(1);
		dto.setPageSize(Integer.MAX_VALUE);

		CyclingRecordFragment crf = new CyclingRecordFragment();
		crf.requestActivityCyclingRecordList(this, dto, 0,
				new Handler(new BottomRefreshCallback(this)));
	}

	/**
	 * Positions 1 to 4 mark home, record, found and profile; any other value leaves all four
	 * unselected.
	 */
	private void selectSomeOneView(int position) {
		recoveryView();
		switch (position) {
			case 1:
				imgBtnIndex.setImageResource(R.drawable.selector_navigation_index_select);
				break;
			case 2:
				imgBtnRecord.setImageResource(R.drawable.selector_navigation_qixing_select);
				break;
			case 3:
				imgBtnFound.setImageResource(R.drawable.selector_navigation_faxian_select);
				break;
			case 4:
				imgBtnMy.setImageResource(R.drawable.selector_navigation_my_select);
				break;
		}

	}

	/**
	 * BIND_AUTO_CREATE creates CyclingService if needed; the receiver listens for the actions in
	 * IntentFilters.getIntentFilter, and onDestroy unregisters and unbinds both.
	 */
	private void startConnectBlooth() {
		// 连接蓝牙
		mGattUpdateReceiver = new OwnerBroadcastReceiver(this);
		mServiceConnection = new CyclingServiceConnection(this);
		bindService(new Intent(this, CyclingService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
		registerReceiver(mGattUpdateReceiver, IntentFilters.getIntentFilter());
	}

	/**
	 * Ends the ride: clears the route and riding flag, commits the removal of fragmentStartRiding,
	 * then makes fragmentIndex current through switchContent and shows the bottom bar.
	 */
	public void endFragment() {
		routeDatas = null;
		isfStartRiding = false;
		selectSomeOneView(1);
		if (fragmentIndex == null) {
			fragmentIndex = new HomeFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(fragmentStartRiding);
		transaction.commit();
		fragmentStartRiding = null;

		switchContent(currentFragment, fragmentIndex);
		setBottomView(true);
	}

	/**
	 * Bottom tab handler bound by xUtils ViewUtils.inject; taps that ClickUtils.isFastClick
	 * reports as too fast are dropped.
	 */
	@OnClick({ R.id.img_btn_index, R.id.img_btn_record, R.id.img_btn_found, R.id.img_btn_my })
	public void myClick(View view) {
		if (ClickUtils.isFastClick()) {
			return;
		}
		Fragment fragment = null;
		switch (view.getId()) {
			case R.id.img_btn_index: // 首页
				isSecondFragmentFound = false;
				isSecondFragmentRecord = false;
				// During a ride the home tab shows the existing riding screen again with the
				// bottom bar hidden, reapplying target settings or the saved route; fragment stays
				// null, so the common switch below is skipped.
				if (isfStartRiding) {
					if (isfTarget) {
						selectSomeOneView(1);
						fragmentStartRiding.setType(targetType);
						fragmentStartRiding.setTargetValue(targetValue);
						fragmentStartRiding.setIsfTarget(true);
						switchContent(currentFragment, fragmentStartRiding);
						setBottomView(false);
					} else {
						// Free rides clear the application's ridingFlag before the riding screen
						// is shown again.
						CyclingApplication.instance.ridingFlag = false;
						selectSomeOneView(1);
						if (routeDatas != null && routeDatas.size() > 0) {
							fragmentStartRiding.setRouteDatas(routeDatas);
						}
						switchContent(currentFragment, fragmentStartRiding);

						setBottomView(false);
					}

				} else {
					if (fragmentIndex == null) {
						fragmentIndex = new HomeFragment();
					}
					fragmentIndex.initBottom();
					fragment = fragmentIndex;
					selectSomeOneView(1);
					// Saves this tab's ModuleType through ModuleUseDao, as the record and found
					// tabs do with their own types; the profile tab saves none.
					ModuleUseDao.save(this, ModuleType.duanlianyemian);
				}

				break;
			case R.id.img_btn_record: // 骑行记录
				isSecondFragmentFound = false;
				// A new CyclingRecordFragment is built on the first record click after another
				// tab; repeated record clicks reuse it, since every other tab clears the flag.
				if (isSecondFragmentRecord == false) {
					fragmentRecord = new CyclingRecordFragment();
					isSecondFragmentRecord = true;
				}
				fragment = fragmentRecord;
				selectSomeOneView(2);
				ModuleUseDao.save(this, ModuleType.qixingliebiao);
				break;
			case R.id.img_btn_found: // 发现
				isSecondFragmentRecord = false;

				// Found tab: a second click in a row keeps the same fragment and reloads its first
				// page; otherwise a fresh FragmentFound is built.
				if (isSecondFragmentFound == true && fragmentFound != null) {
					((FragmentFound) fragmentFound).LoadingData(1);
				} else {
					fragmentFound = new FragmentFound();
					isSecondFragmentFound = true;
				}

				fragment = fragmentFound;
				selectSomeOneView(3);
				ModuleUseDao.save(this, ModuleType.faxianliebiao);
				break;

			case R.id.img_btn_my: // 我
				isSecondFragmentFound = false;
				isSecondFragmentRecord = false;
				if (fragmentMy == null) {
					fragmentMy = new ProfileFragment();
				}
				fragment = fragmentMy;
				selectSomeOneView(4);
				break;
		}

		// Tab switches that are not riding screens happen here; a HomeFragment then also gets its
		// bottom area and user info refreshed.
		if (fragment != null) {
			switchContent(currentFragment, fragment);

			if (fragment instanceof HomeFragment) {
				HomeFragment fragmentIndex = (HomeFragment) fragment;
				fragmentIndex.initBottom();
				fragmentIndex.initUserInfo();
			}

		}

	}

	/**
	 @description:消息通知
	 */
	public void myNotification() {
		// Posts notification id 2 saying the exercise goal is reached, with default lights,
		// vibration and sound; tapping opens MainActivity, FLAG_AUTO_CANCEL clears it, and posting
		// again with id 2 replaces the earlier one.
		NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		CharSequence from = getString(R.string.app_name);
		CharSequence message = "恭喜您，锻炼目标已完成!";
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.ic_launcher, from, when);
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		notification.setLatestEventInfo(getApplicationContext(), from, message, contentIntent);
		nm.notify(2, notification);
	}

	/**
	 @description:接受回调结果 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("MainActivity", requestCode + " |||  " + resultCode);
		// Only RESULT_OK results are handled per request code; whatever the result, a shown
		// HomeFragment refreshes its bottom area afterwards.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 103: {
					ToastUtil.showLongToast(getApplication(), "测试执行");
					break;
				}
				// This case casts currentFragment to CyclingRecordFragment, so it relies on the
				// record tab being current when the result arrives.
				case 666: {
					// 刷新骑行记录数据
					CyclingRecordFragment fragment = (CyclingRecordFragment) currentFragment;
					fragment.requestActivityCyclingRecordList();
					fragment.viewTotalMileageTime();

					break;
				}
				case 330: {// 断开设备并进入登录页面

					// 断开设备连接
					if (!CommonUtils.isEmpty(cyclingService)) {
						cyclingService.disconect(false);
					}

					// 跳转到登录页面
					if (CyclingUtils.isThirdParty(this)) {// 第三方登录
						// Third-party logins go to RegisterOrLoginActivity, others to
						// LoginWithoutUserNameActivity; this activity is then finished through
						// AppManager.
						startActivity(new Intent(this, RegisterOrLoginActivity.class));
					} else {
						startActivity(new Intent(this, LoginWithoutUserNameActivity.class));
					}

					AppManager.getInstance().finishActivity(MainActivity.class);

					break;
				}
			}

		}
		if (currentFragment instanceof HomeFragment) {
			((HomeFragment) currentFragment).initBottom();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Injection must follow setContentView so the @ViewInject views exist; selectSomeOneView
		// right after already uses them.
		ViewUtils.inject(this);
		selectSomeOneView(1);

		//如果是新用户，完善个人信息
		isNewUser = getIntent().getBooleanExtra(IS_NEW_USER_PARAMETER, false);
		// The prompt appears only for a new-user launch whose info
		// CyclingUtils.getoImprovePersonalInfo still reports as needing completion;
		// PersonInfoDialogListener opens PersonActivity.
		if (isNewUser && CyclingUtils.getoImprovePersonalInfo(CyclingApplication.instance.getUserInfo())) {// 之前完善了信息就不需要提示了
			DialogInterface.OnClickListener ocl = new PersonInfoDialogListener(this);
			String btnCancel = getResources().getString(R.string.string_cancel);
			String hintMsg = getResources().getString(R.string.string_is_improve_personal_info);
			String title = getResources().getString(R.string.string_title);
			String btnOK = getResources().getString(R.string.string_ok);
			DialogUtils.showSelectDialog(this, title, hintMsg, btnCancel, ocl, btnOK);
		}

		startConnectBlooth();
		fragmentIndex = new HomeFragment();// 首页
		// Set directly rather than through switchContent because the first fragment is placed with
		// replace, not hide and add.
		currentFragment = fragmentIndex;

		// 骑行记录列表
		requsetActivityCyclingRecordData();

		AppManager.getInstance().addActivity(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_body, currentFragment).commit();

	}

	@Override
	protected void onDestroy() {
		if (mGattUpdateReceiver != null) {
			unregisterReceiver(mGattUpdateReceiver);
		}

		// stopService clears any started state of CyclingService, and the unbind then releases
		// this activity's binding.
		stopService(new Intent(this, CyclingService.class));
		if (mServiceConnection != null) {
			unbindService(mServiceConnection);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		super.onKeyDown(keyCode, event);
		String quitMessage = getApplication().getString(R.string.string_dialog_apk_quit);

		// Back never leaves directly: during a ride it asks to end the riding screen, otherwise it
		// asks to quit the app.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment instanceof RidingMapFragment) {
				DialogUtils.showDialog(this, this.getString(R.string.string_attention),
						this.getString(R.string.string_riding_exit_msg),
						new ExitFragmentDialogListener(this));
			} else {
				DialogUtils.showConfirmDialogConfirmCancel(this, "退出", quitMessage,
						new ExitAppDialogListener(this), new DismissDialogListener(this));
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		checkEnableBt();
		super.onResume();
	}

	public void setBottomView(boolean isShow) {
		if (isShow) {
			// GONE takes the bar out of layout, not just out of sight.
			lyBottom.setVisibility(View.VISIBLE);
		} else {
			lyBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts a free ride with a new RidingMapFragment each time; a non-empty route is passed on
	 * and kept in routeDatas, otherwise null is passed. isfTarget is cleared so the home tab does
	 * not reapply old target settings.
	 */
	public void startFragment(ArrayList<RoadBookDto> data) {

		LogUtil.d(TAG, "活动开始111111111111111111111");
		isfStartRiding = true;
		selectSomeOneView(1);
		isfTarget = false;
		fragmentStartRiding = new RidingMapFragment();
		if (data != null && data.size() > 0) {
			fragmentStartRiding.setRouteDatas(data);
			routeDatas = data;
		} else {
			fragmentStartRiding.setRouteDatas(null);
		}

		switchContent(currentFragment, fragmentStartRiding);
		setBottomView(false);

	}

	/**
	 * Starts a target ride: stores type and value for later home-tab clicks, then shows a new
	 * RidingMapFragment set up for that target.
	 */
	public void startTargetFragment(String type, int targetValue) {

		LogUtil.d(TAG, "活动开始222222222222222222222222222");
		isfStartRiding = true;
		isfTarget = true;
		selectSomeOneView(1);
		this.targetType = type;
		this.targetValue = targetValue;

		fragmentStartRiding = new RidingMapFragment();
		fragmentStartRiding.setType(type);
		fragmentStartRiding.setTargetValue(targetValue);
		fragmentStartRiding.setIsfTarget(true);
		switchContent(currentFragment, fragmentStartRiding);
		setBottomView(false);

	}

	/**
	 * Does nothing when to is already current. Otherwise hides from and either adds to the first
	 * time or shows it if already added, so hidden fragments keep their views;
	 * commitAllowingStateLoss lets this run after state is saved, at the cost of losing the change
	 * on restore.
	 */
	public void switchContent(Fragment from, Fragment to) {
		if (currentFragment != to) {
			currentFragment = to;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.fl_body, to).commitAllowingStateLoss();
			} else {
				transaction.hide(from).show(to).commitAllowingStateLoss();
			}
		}
	}
}
