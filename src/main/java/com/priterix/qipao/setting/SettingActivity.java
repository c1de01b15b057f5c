/*
 * Settings screen for showing and clearing the cache size, opening password reset, logging out,
 * importing data and copying the database file. Dialog buttons and HTTP responses are handled by
 * separate classes in this package, which reach back into the package-visible fields cachString,
 * clearCacheTextView and lyData. cachString is read from CacheUtils in initView and refreshed by
 * ClearCacheConfirmListener after a clear. For third-party logins the password row is disabled and
 * hidden.
 */
package com.priterix.qipao.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.veltatec.android.util.CacheUtils;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.FileUtils;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.activity.user.ResetPwdActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DeviceBindDialogHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * 地图摘要: <br>
 * 设置界面
 * 
 */

public class SettingActivity extends BaseActivity {
    /**
     * Name of the stored file that getStrData reads.
     */
    public static final String TRIE_DATA_FILE = "trie_data_file.ini";
    private final String TAG = SettingActivity.class.getSimpleName();
    private static final int MENU_ITEM_COUNTER = 1;

    @ViewInject(R.id.ll_change_user_password)
    private LinearLayout ll_change_user_password;

    // 用户个人信息
    private UserDto user;
    private int changeUserId;
    @ViewInject(R.id.title)
    private TextView titleTextView;
    @ViewInject(R.id.tv_clear_cache)
    TextView clearCacheTextView;
    @ViewInject(R.id.ll_data_import)
    LinearLayout lyData;

    /**
     * Text of the current cache size. The click handler compares it to decide whether there is
     * anything to clear, so it must be set before any click.
     */
    String cachString;
    private final int tireIndex = 0;
    String number;

    @Override
    public int setMyContentView() {
        return R.layout.activity_setting;
    }

    // 绑定的服务
    private CyclingService cyclingService;

    @Override
    public void initValue() {
        // Taken from the application at start-up; deleteUserForBluetooth reads its id, so it must
        // not be null there.
        this.user = CyclingApplication.instance.getUserInfo();
    }

    @Override
    public void initView() {
        titleTextView.setText(getString(R.string.setting_activity_title));

        // Set in initView so that the clear-cache click never reads cachString as null.
        cachString = CacheUtils.getTotalCacheSize(getApplicationContext());
        clearCacheTextView.setText(cachString);

        // 如果是第三方登录者
        if (CyclingUtils.isThirdParty(getApplicationContext())) {
            ll_change_user_password.setEnabled(false);
            // 设置第三方登录者ll_change_user_password背景颜色
            ll_change_user_password.setBackgroundColor(getResources().getColor(R.color.cycling_fade_gray));
            // 隐藏第三方登录者的修改密码
            ll_change_user_password.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({ R.id.title_bt_back, R.id.ll_clear_cache, R.id.ll_change_user_password, R.id.ll_exit_user,
            R.id.ll_change_cycle_computer, R.id.ll_data_import, R.id.ll_copy })
    public void setViewOnClickListen(View v) {

        switch (v.getId()) {

        case R.id.title_bt_back:
            finish();
            break;

        case R.id.ll_clear_cache:

            // Both texts count as empty. Any other text, such as 1.2MB, opens the confirm dialog.
            if (cachString.equals("0KB") || cachString.equals("0K")) {
                ToastUtil.showShortToast(this, R.string.message_no_cache);
            } else {
                clearCacheFiles();
            }

            break;
        case R.id.ll_change_user_password:

            changeUserPassword();

            break;
        case R.id.ll_exit_user:

            exitUserLogin();

            break;

        case R.id.ll_change_cycle_computer:
            // This row has no action.
            break;

        case R.id.ll_data_import:
            // The helper is created only for what its constructor does; no reference to it is
            // kept.
            new DeviceBindDialogHelper(this);
            break;

        case R.id.ll_copy:
            // Copies qipao.db through FileUtils, and the toast is shown straight after the call.
            FileUtils.toSDWriteFile(this, "qipao.db");
            ToastUtil.showLongToast(this, "拷贝完成");
            break;
        default:
            break;
        }

    }

    /**
     * 地图摘要: 修改用户密码
     */
    private void changeUserPassword() {
        Intent reSetPwdIntent = new Intent(this, ResetPwdActivity.class);
        startActivity(reSetPwdIntent);
    }

    /**
     * 地图摘要: 清除缓存文件
     */
    private void clearCacheFiles() {

        DialogUtils.showConfirmDialogConfirmCancel(this, getString(R.string.dialog_title_tisp),
                getString(R.string.dialog_clear_cache_confirm_ms), new ClearCacheConfirmListener(this),
                new ClearCacheCancelListener(this));
    }

    /**
     * 地图摘要: 退出用户的登录状态
     */
    private void exitUserLogin() {

        DialogUtils.showConfirmDialogConfirmCancel(this, "提示", "您确定要登出？", new LogoutConfirmListener(this),
                new LogoutCancelListener(this));

    }

    /**
     * 地址摘要: 删除用户，对应删除手环
     */
    public void deleteUserForBluetooth() {

        AddOwnerDto dto = new AddOwnerDto();

        dto.setOwnerId(this.user.getId());

        String securityCodeStr = CyclingUtils.getSecurityCodeStr(this);

        if (StringHelper.isNotEmpty(securityCodeStr)) {

            // The stored security code must be all digits, because Integer.parseInt throws
            // NumberFormatException otherwise.
            dto.setSecurityCode(Integer.parseInt(securityCodeStr));
            // Command 3 is sent, and the remove_master usage is recorded, only when
            // CommonUtils.isEmpty reports cyclingService as non-empty.
            if (!CommonUtils.isEmpty(cyclingService)) {
                cyclingService.sendCmd(3, 1111);
                // 记录模块使用统计
                ModuleUseDao.save(this, ModuleType.remove_master);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 地址摘要: 获取全部数据字符串
     */
    private String[] getStrData() {

        String j = StorageUtils.readFileData(TRIE_DATA_FILE, this);
        // The file holds records separated by ';'.
        return j.split(";");

    }

    /**
     * 地址摘要: 获取ini中的保存数据
     */
    private String getTrieData(String baseData) {
        // Returns the text after the last ':'. For example, "a:b:7" gives "7"; with no ':' in the
        // string, lastIndexOf returns -1, so the whole string comes back.
        String data = baseData.substring(baseData.lastIndexOf(":") + 1, baseData.length());
        return data;
    }

    /**
     * 地图摘要: 请求获得绑定相关数据
     */
    private void requestUserBindData() {
        // The request has no body; the response goes to DataImportCallback, which may make lyData
        // visible.
        getHeadHttpUtils(HttpMethod.GET, ApiUrls.rebindProcessedUrl, null, new DataImportCallback(this));
    }

}
