/*
 * Hides the soft keyboard for whichever view currently has focus in an activity.
 */
package com.priterix.qipao.common;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils
{

    /**
     * 隐藏软键盘
     * @param editText 用来获取输入法服务的控件
     * @param paramActivity 当前焦点所在的Activity
     */
    public static void hideInputMethodManager(final EditText editText,final Activity paramActivity)
    {
        
            // The service comes from the EditText's context and the window token from the
            // activity's focused view. getCurrentFocus returns null when nothing has focus, so a
            // focused view is required.
            InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(paramActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    
    }

}
