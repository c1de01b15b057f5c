/*
 * Entry screen offering login, registration or third-party sign-in. A click stores the chosen way
 * as "1" to "4" under the register_way preference, and showRegistDialog reads it back for the
 * dialog's listeners. startByRegisterWay uses the same value to open RegisterActivity, or
 * ThirdPartyLoginActivity with a platform name. The login button opens LoginActivity or
 * LoginWithoutUserNameActivity, depending on whether a saved token exists. The back key either
 * asks to exit the app or finishes this screen through AppManager.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 描述: 注册和登录页面.
 */
public class RegisterOrLoginActivity extends BaseActivity
{
    @Override
    public void initView()
    {

    }

    @Override
    public void initValue()
    {
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public int setMyContentView()
    {
        return R.layout.activity_user_registeroflogin;
    }

    @Override
    @OnClick(
            {R.id.iv_tologin, R.id.iv_register, R.id.iv_weixin, R.id.iv_qq,
                    R.id.iv_weibo})
    public void setViewOnClickListen(View view)
    {
        int id = view.getId();
        // Shown at the start of every click and dismissed at the end of this method, so it is
        // visible only while the handler runs.
        showDialog(getString(R.string.loading));
        switch (id)
        {
            case R.id.iv_tologin:
                String token = PreferenceHelper.getString(this, "login_success_token");
                // A null or empty saved token sends the user to the full login screen with type 1;
                // any stored token opens the screen that skips the user name.
                if (token == null || token.length() < 1)
                {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(this, LoginWithoutUserNameActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.iv_register:
                // The codes are 1 for plain registration, 2 for WeChat, 3 for QQ and 4 for Weibo,
                // matching the branches of startByRegisterWay.
                PreferenceHelper.save(this, "register_way", "1");
                showRegistDialog();
                break;

            case R.id.iv_weixin:
                PreferenceHelper.save(this, "register_way", "2");
                showRegistDialog();
                break;

            case R.id.iv_qq:
                PreferenceHelper.save(this, "register_way", "3");
                showRegistDialog();
                break;

            case R.id.iv_weibo:
                PreferenceHelper.save(this, "register_way", "4");
                showRegistDialog();
                break;

            default:
                break;
        }
        disMissDialog();
    }

    public void showRegistDialog()
    {
        // Read from preferences rather than passed in, so it must be saved before this is called,
        // as every click branch does.
        final String registerWay = PreferenceHelper.getString(this, "register_way");
        DialogUtils.showCustomDialog(this,
                LayoutInflater.from(this).inflate(R.layout.activity_user_registerdesc, null), "<font color='#888C98'>跳过</font>",
                "<font color='#7FC497'>成为主人</font>",
                new RegisterWayClickListener(this),
                new ScanRegisterClickListener(this, registerWay));
    }


    @Override
    protected void onPause()
    {
        // Dismisses any loading dialog still showing when the screen leaves the foreground.
        disMissDialog();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled, and the method returns false for every key without calling
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // When this is the last activity AppManager tracks, back asks before exiting;
            // otherwise it just finishes this one.
            if (AppManager.getInstance().isFinalActivity())
            {
                DialogUtils.showConfirmDialogConfirmCancel(
                        this,
                        "退出",
                        getString(R.string.exit_app),
                        new ExitAppClickListener(this),
                        new DismissClickListener(this));

            }
            else
            {
                AppManager.getInstance().finishActivity(this);
            }
        }
        return false;
    }

    protected void startByRegisterWay()
    {
        // Compared as constant.equalsIgnoreCase(value), so a missing (null) preference matches no
        // branch and nothing starts.
        final String registerWay = PreferenceHelper.getString(this, "register_way");
        if ("1".equalsIgnoreCase(registerWay))
        {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        }
        else if ("2".equalsIgnoreCase(registerWay))
        {
            if (this.getApplicationContext() != null)
            {
                Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                intent.putExtra("thirdpartyplatname", Wechat.NAME);
                startActivity(intent);
            }
        }
        else if ("3".equalsIgnoreCase(registerWay))
        {
            if (this.getApplicationContext() != null)
            {
                Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                intent.putExtra("thirdpartyplatname", QQ.NAME);
                startActivity(intent);
            }
        }
        else if ("4".equalsIgnoreCase(registerWay))
        {
            if (this.getApplicationContext() != null)
            {
                Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                intent.putExtra("thirdpartyplatname", SinaWeibo.NAME);
                startActivity(intent);
            }

        }
    }
}
