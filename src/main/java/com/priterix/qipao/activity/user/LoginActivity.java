/*
 * Phone-number login screen. It validates the username and password fields, records the login way
 * as "1" in preferences, and hands the credentials to CyclingUtils for the login request. The
 * WeChat, QQ and Weibo buttons show a waiting dialog and open ThirdPartyLoginActivity with that
 * platform's name. The dialog is dismissed whenever the screen pauses or is destroyed, so it does
 * not outlive the hand-off.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    @ViewInject(value = R.id.tv_title)
    private TextView tvTitle;
    
    @ViewInject(value = R.id.roundedImageView1)
    private ImageView roundImageView;
    
    @ViewInject(value = R.id.edtTxt_username)
   	private EditText edtTxtUserName;
   
   	@ViewInject(value = R.id.edtTxt_password)
   	private EditText edtTxtPassword;

	/** 登录账同名 */
	static String userName;

	/** 密码 */
	static String password;
    
    /**
	 * 当密码输入时，触发键盘点击事件
	 */
	private View.OnKeyListener onKey = new PhoneLoginKeyListener(this);

    @Override
    public int setMyContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initValue()
    {
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.login_personal);
        edtTxtPassword.setOnKeyListener(onKey);
    }
 

    @Override
    @OnClick({ R.id.btn_register, R.id.btn_login, R.id.btn_wx_login, R.id.btn_qq_login, R.id.btn_wb_login,
			R.id.tv_forgot_pwd })
    public void setViewOnClickListen(View v) {
    	// The prompt is read on every click, though only the third-party cases use it.
    	String prompt = getString(R.string.login_msg_waiting_tv_prompt);
        switch (v.getId()) {
            case R.id.btn_register:
				// The register button only runs onBackPressed, which finishes this screen through
				// AppManager.
				onBackPressed();
                break;
            case R.id.btn_login:
				/** 用户名密码登陆 */
				startloginByPhoneNum();
				break;
            case R.id.btn_wx_login:
    			/** 微信登陆 */
            	showDialog(prompt);
    			// If no application context is available, the dialog is dismissed at once instead
    			// of starting the third-party screen.
    			if (getApplicationContext() != null)
    			{
    				Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
    				intent.putExtra("thirdpartyplatname",
    						Wechat.NAME);
    				startActivity(intent);
    			}
    			else
    			{
    				disMissDialog();
    			}
    			break;
    		case R.id.btn_qq_login:
    			/** QQ登陆 */
    			showDialog(prompt);
    			if (getApplicationContext() != null)
    			{
    				Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
    				intent.putExtra("thirdpartyplatname", QQ.NAME);
    				startActivity(intent);
    			}
    			else
    			{
    				disMissDialog();
    			}
    			break;
    		case R.id.btn_wb_login:
    			/** 微博登陆 */
    			showDialog(prompt);
    			if (getApplicationContext() != null)
    			{
    				Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
    				intent.putExtra("thirdpartyplatname",
    						SinaWeibo.NAME);
    				startActivity(intent);
    			}
    			else
    			{
    				disMissDialog();
    			}
    			break;	
            case R.id.tv_forgot_pwd:
            	// No flag extra is passed, so ForgotPwdActivity keeps its default of -1.
            	startActivity(new Intent(this, ForgotPwdActivity.class));
            	break;

            default:
                break;
        }

    }
    
	@Override
	public void onDestroy()
	{
		disMissDialog();
		
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		// Dismissing here closes the waiting dialog once ThirdPartyLoginActivity comes to the
		// front.
		disMissDialog();
		
		super.onPause();
	}
    
    @Override
    public void onBackPressed() {
    	AppManager.getInstance().finishActivity(this);
    }

    /**
	 * 检查用户输入的信息是否符合规范
	 *
	 * @return true--信息无错误；false--信息有错误
	 */
	private boolean checkImputData()
	{
		boolean flag = false;
		// Checks stop at the first failure: empty username, then isNumAndCode failing, then
		// isNumeric succeeding, then an empty password. The empty-username case reuses the
		// password message resource.
		if (StringHelper.isEmpty(EditTextUtil.getText(edtTxtUserName)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.login_msg_password);
		}
		else if (!StringHelper.isNumAndCode(EditTextUtil.getText(edtTxtUserName)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.warn_msg_phone_length_error);
		}
		else if(StringHelper.isNumeric(EditTextUtil.getText(edtTxtUserName)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.warn_msg_phone_num_error);
		}
		else if (StringHelper.isEmpty(EditTextUtil.getText(edtTxtPassword)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.login_msg_password);
		}
		else
		{
			flag = true;
		}
		return flag;
	}
	
	private void setInputData()
	{
		userName = EditTextUtil.getText(edtTxtUserName);
		password = EditTextUtil.getText(edtTxtPassword);
	}
	
	/** 用户名密码登陆 */
	final void startloginByPhoneNum()
	{
		if (checkImputData())
		{
			/** 读取输入的用户名和密码 */
			setInputData();
			// Saving "1" lets LoginWithoutUserNameActivity later treat this account as a phone
			// login and show its stored name.
			PreferenceHelper.save(this, "login_way",
					"1");
			// setInputData must run first, because the request sends the static fields it fills.
			CyclingUtils.startLoginRequestResult(this, userName, password);
		}
	}
}
