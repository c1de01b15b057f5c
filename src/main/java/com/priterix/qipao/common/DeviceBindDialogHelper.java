/*
 * Runs the dialogs and server requests for importing data when a device is bound. The constructor
 * shows the import dialog at once. Every listener and callback object created here receives this
 * helper, so it can reach the package-visible steps: the user confirmation dialog, the
 * security-code dialog and the rebind requests. All requests go through the one HttpUtils, and
 * requests that show progress replace the single progressDialog. userConfirm supplies the name,
 * avatar and id used by the confirmation dialog and by the old-data import.
 */
package com.priterix.qipao.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DeviceUtil;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.receive.RebindDto;
import com.priterix.qipao.dto.json.receive.UserConfirmDto;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class DeviceBindDialogHelper {
    Context context;
    private HttpUtils httpUtils;
    /** 下载图片的bitmapUtils */
    private BitmapUtils bitmapUtils;
    /** 进度条 */
    private ProgressDialog progressDialog;

    /**
     * Read by showConfirmDialog, which leaves the views untouched when it is null. Also read by
     * requestUserIdOld, which dereferences it whenever the network is available.
     */
    UserConfirmDto userConfirm;

    @SuppressWarnings("deprecation")
    public DeviceBindDialogHelper(Context context) {
        this.context = context;
        httpUtils = new HttpUtils();
        bitmapUtils = new BitmapUtils(context);
        // Sets the response cache expiry to 5000 ms for requests sent through this HttpUtils
        // instance.
        httpUtils.configCurrentHttpCacheExpiry(5000);
        // Because the dialog is shown from the constructor, creating a helper is enough to start
        // the flow, and context is used for a dialog right away.
        showImportDialog();
    }

    /**
     * <p>
     * Title: showImportDialog
     * </p>
     * <p>
     * Description: 导入数据对话框
     * </p>
     */
    private void showImportDialog() {
        View formInflate = LayoutInflater.from(context).inflate(R.layout.include_import_data, null);
        CheckBox checkBox = (CheckBox) formInflate.findViewById(R.id.check_box);
        // The listener keeps the check box and reads its state only when the positive button is
        // clicked.
        OnClickListener importConfirmListener = new ImportConfirmListener(this, checkBox);
        OnClickListener cancleListener = new CancelClickListener(this);
        String negative = "<font color='#888C98'>忽略</font>";
        String positive = "<font color='#7FC497'>导入数据</font>";
        DialogUtils.showCustomDialog(context, formInflate, negative, positive, importConfirmListener, cancleListener);
    }

    final void showConfirmDialog(Context context) {
        View formInflate = LayoutInflater.from(context).inflate(R.layout.include_confim_user, null);
        ImageView iv_head = (ImageView) formInflate.findViewById(R.id.iv_head);
        TextView tv_displayName = (TextView) formInflate.findViewById(R.id.tv_displayName);
        // A failed avatar load falls back to the launcher icon. The name and avatar are filled
        // only when userConfirm and the matching field are non-empty.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);

        if (userConfirm != null) {
            if (StringHelper.isNotEmpty(userConfirm.getShowName())) {
                tv_displayName.setText(userConfirm.getShowName());
            }
            if (StringHelper.isNotEmpty(userConfirm.getHeadPortrait())) {
                bitmapUtils.display(iv_head, userConfirm.getHeadPortrait());
            }
        }
        OnClickListener importConfirmListener = new ConfirmDismissListener(this);
        OnClickListener cancleListener = new CloseClickListener(this);
        String negative = "<font color='#888C98'>取消</font>";
        String positive = "<font color='#7FC497'>确认</font>";
        DialogUtils.showCustomDialog(context, formInflate, negative, positive, cancleListener, importConfirmListener);
    }

    /**
     * <p>
     * Title: verifySecurityCode
     * </p>
     *
     * @param securityCode
     */
    final void verifySecurityCode(String securityCode) {
        // Without a network connection only a toast is shown, and no request or progress dialog is
        // started.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showLongToast(context, R.string.disconnect_net);
        } else {
            // The progress dialog is not cancelable, so the back key does not close it; it stays
            // until disMissDialog or another showDialog call closes it.
            showDialog("正在验证,请稍等...");
            DeviceUtil cyclingUtils = new DeviceUtil(context);
            // The terminal id is the IMEI when present; a null or empty IMEI falls back to the
            // Wi-Fi MAC address.
            String terminalId = "";
            String sysImei = cyclingUtils.getSysImei();
            if (sysImei == null || sysImei.length() < 1) {
                terminalId = cyclingUtils.getSysWifiMac();
            } else {
                terminalId = sysImei;
            }
            RebindDto rebindDto = new RebindDto();
            // needRebind "true" sends the entered security code and this terminal's id, whereas
            // sendWithoutRebind sends "false" with neither.
            rebindDto.setNeedRebind("true");
            rebindDto.setSecurityCode(securityCode);
            rebindDto.setTerminalUuid(terminalId);
            String jsonUserConfirm = JSON.toJSONString(rebindDto);
            // CyclingUtils.getHeadRequestParams builds the request parameters from the JSON, and
            // ConfirmDeviceCallback receives the reply with this helper as its owner.
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.rebindConfirmUrl, CyclingUtils.getHeadRequestParams(jsonUserConfirm,context),
                    new ConfirmDeviceCallback(this));
        }
    }

    final void showSecurityCodeDialog() {
        View formInflate = LayoutInflater.from(context).inflate(R.layout.include_sn, null);
        EditText snET = (EditText) formInflate.findViewById(R.id.et_sn);
        OnClickListener importConfirmListener = new InputConfirmListener(this, snET);
        OnClickListener cancleListener = new DismissClickListener(this);
        String negative = "<font color='#888C98'>取消</font>";
        String positive = "<font color='#7FC497'>确认设备码</font>";
        DialogUtils.showCustomDialog(context, formInflate, negative, positive, cancleListener, importConfirmListener);
    }

    final void sendWithoutRebind() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showLongToast(context, R.string.disconnect_net);
        } else {
            // Unlike the other two request methods, this one shows no progress dialog.
            RebindDto rebindDto = new RebindDto();
            rebindDto.setNeedRebind("false");
            String jsonUserConfirm = JSON.toJSONString(rebindDto);
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.rebindConfirmUrl, CyclingUtils.getHeadRequestParams(jsonUserConfirm,context),
                    new RebindFlagCallback( this));
        }
    }

    /**
     * <p>
     * Title: requestUserIdOld
     * </p>
     */
    final void requestUserIdOld() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showLongToast(context, R.string.disconnect_net);
        } else {
            showDialog("请稍等...");
            // For id 42 the body is {"userIdOld":"42"}, because concatenation turns the id into a
            // string before serialization.
            Map<String, String> params = new HashMap<String, String>();
            params.put("userIdOld", userConfirm.getId() + "");
            String jsonUserConfirm = JSON.toJSONString(params);
            // Posts to rebindPerformUrl, whereas the other two requests use rebindConfirmUrl.
            httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.rebindPerformUrl, CyclingUtils.getHeadRequestParams(jsonUserConfirm,context),
                    new ImportDataCallback(this));
        }
    }

    /**
     * 关闭进度条对话框
     */
    public void disMissDialog() {
        // Only the dialog referenced now is dismissed; showDialog closes any earlier one first.
        if (CommonUtils.isNotEmpty(progressDialog) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化进度条
     *
     * @param message
     */
    public void showDialog(String message) {
        // Every call dismisses a dialog still showing, then creates a new one.
        disMissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }
}
