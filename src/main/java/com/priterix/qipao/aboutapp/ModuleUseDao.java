/*
 * Records each entry into an app module as a row in the local database, and reads back the rows
 * not yet marked as uploaded. save builds a ModuleUseDetails with a random UUID, the login id, the
 * current time, the module's enum ordinal, device identifiers and the app version code, and stores
 * it with the upload flag false. findUploadData selects exactly the rows with that flag still
 * false. Database errors in both methods are logged and not rethrown.
 */
package com.priterix.qipao.aboutapp;

import android.content.Context;

import cn.com.veltatec.android.util.DeviceUtil;
import cn.com.veltatec.android.util.AppUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.constant.Constant.PhoneType;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 模块使用的数据保存操作
 *
 */
public class ModuleUseDao {
	private static final String logTag = ModuleUseDao.class.getSimpleName();

	/**
	 * The query compares the column name "isUploadServer", not the field name, against false.
	 */
	public static List<ModuleUseDetails> findUploadData(Context context) {
		DbUtils dbUtils = DbHelper.getDbUtils(context);
		Selector selector = Selector
				.from(ModuleUseDetails.class)
				.where("isUploadServer", "=", Boolean.valueOf(false));
		List<ModuleUseDetails> list = null;
		try {
			list = dbUtils.findAll(selector);
		} catch (DbException ex) {
			LogUtil.e(logTag, ex.getMessage(), ex);
		}
		// Returns null rather than an empty list when the query throws.
		return list;
	}

	public static void save(Context context, ModuleType moduleType) {
		DbUtils dbUtils = DbHelper.getDbUtils(context);
		ModuleUseDetails sysInfo = new ModuleUseDetails();
		sysInfo.setId(UUID.randomUUID().toString());
		sysInfo.setUserId(CyclingUtils.getLoginId(context));
		sysInfo.setEnterTime(new Date());
		// The ordinal ties stored ids to the declaration order in ModuleType, so inserting or
		// reordering constants there changes what saved ids mean.
		sysInfo.setModuleId(moduleType.ordinal());
		// 获取当前手机内部信息
		DeviceUtil cPhone = new DeviceUtil(context);
		// 我的手机名称
		String phoneName = cPhone.getSysName();
		// 我的手机型号
		String phoneType = cPhone.getSysType();
		// 手机硬件IMEI号码
		String phoneUUID = cPhone.getSysImei();
		// A null or empty IMEI falls back to the Wi-Fi MAC for the UUID only; terminalImei below
		// still takes the raw IMEI value.
		if (phoneUUID == null || phoneUUID.length() < 1) {
			// 如果手机硬件IMEI号码不存在 获取WiFi MAC地址
			phoneUUID = cPhone.getSysWifiMac();
		}
		// 手机IMEI
		String phoneIMEI = cPhone.getSysImei();

		// 设置基本的手机型号
		sysInfo.setPhoneType(PhoneType.Android.getDescription());
		sysInfo.setTerminalUuid(phoneUUID);
		sysInfo.setTerminalImei(phoneIMEI);
		sysInfo.setTerminalName(phoneName);
		sysInfo.setTerminalType(phoneType);
		sysInfo.setAppVersion(StringHelper.valueOf(AppUtils
				.getAppVersionCode(context)));
		// This false flag is what findUploadData filters on.
		sysInfo.setUploadServer(false);

		try {
			dbUtils.save(sysInfo);
		} catch (DbException ex) {
			LogUtil.e(logTag, ex.getMessage(), ex);
		}
	}
}
