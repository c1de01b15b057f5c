/*
 * Confirm button handler for the security code dialog. A non-empty entry goes to
 * verifySecurityCode; an empty one shows a toast and reopens the dialog for another try.
 */
package com.priterix.qipao.common;

import android.content.DialogInterface;
import android.widget.EditText;

import org.apache.commons.lang.StringUtils;

import cn.com.veltatec.android.util.ToastUtil;

class InputConfirmListener implements DialogInterface.OnClickListener {
    final DeviceBindDialogHelper owner;
    final EditText                input;

    InputConfirmListener(DeviceBindDialogHelper helper, EditText editText) {
        owner = helper;
        input = editText;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        String value = input.getText().toString();
        // 如果该安全代码不为空，则验证
        if (StringUtils.isNotEmpty(value)) {
            owner.verifySecurityCode(value);
        } else {
            ToastUtil.showShortToast(owner.context, "输入内容不能为空");
            owner.showSecurityCodeDialog();
        }
    }
}
