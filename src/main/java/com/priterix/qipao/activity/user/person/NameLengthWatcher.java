/*
 * Caps the login name typed into input at activity.maxLen. Each change is measured; an overlong
 * text is replaced by the last accepted one in activity.loginName. An accepted text becomes the
 * new loginName.
 */
package com.priterix.qipao.activity.user.person;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.com.veltatec.android.util.StringHelper;

class NameLengthWatcher implements TextWatcher {
    final PersonActivity activity;
    final EditText input;

    NameLengthWatcher(PersonActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = input.getText();
        if (StringHelper.strLength(input.getText().toString().trim()) > activity.maxLen) {//如果输入超限
            int selEndIndex = Selection.getSelectionEnd(editable);
            //恢复为上一次未超限的输入
            input.setText(activity.loginName);

            // setText re-enters this watcher and replaces the Editable, so the text is fetched
            // again and the cursor is set on the new one.
            editable = input.getText();

            int len = editable.length();

            //新字符串的长度
            if (selEndIndex > len) {
                selEndIndex = editable.length();
            }
            if (selEndIndex != len) {
                // Example: accepted "abcd", typing x at index 2 gives "abxcd" with cursor 3; after
                // restoring, 3 differs from length 4, so the cursor goes back to 2.
                selEndIndex--;
            }
            Selection.setSelection(editable, selEndIndex);
        } else {
            activity.loginName = editable.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
