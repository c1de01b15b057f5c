/*
 * Quick re-login screen for a returning user. It shows the saved avatar and, based on the login
 * way stored in preferences, either the saved phone login name with a password field or a
 * third-party label with the password field hidden. Login either sends the typed password with the
 * stored login name or restarts the matching third-party flow. Changing user deletes the saved
 * avatar and returns to the full login screen, and back on the last activity asks before exiting.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginWithoutUserNameActivity extends BaseActivity {

    private static final String TAG = LoginWithoutUserNameActivity.class.getSimpleName();

    @ViewInject(value = R.id.roundedImageView1)
    private ImageView roundImageView;
	
	@ViewInject(value = R.id.tv_username)
    private TextView tvUserName;
	
    @ViewInject(value = R.id.edtTxt_password)
   	private EditText edtTxtPassword;

   	@ViewInject(value = R.id.lLayout_password)
   	private LinearLayout lPassWordGroup;
   	
   	@ViewInject(value = R.id.tv_forgot_pwd)
    private TextView tvForgotPwd;
   	
	/** 登录账同名 */
	static String userName;
	/**
	 * Login way read from preferences: "1" phone, "2" WeChat, "3" QQ, "4" Weibo, matching the
	 * branches in initView and myLogin.
	 */
	static String mLoginWay;

	/** 密码 */
	static String password;
    
    /**
	 * 当密码输入时，触发键盘点击事件
	 */
	private View.OnKeyListener onKey = new UserNameLessLoginKeyListener(this);

    @Override
    public int setMyContentView() {
        return R.layout.activity_userlessname_login;
    }
    
    @Override
    public void initValue() {
		// The avatar is loaded from app storage by file name; if nothing loads, the image view is
		// left unchanged.
		Bitmap bitmap = StorageUtils.loadImage(this,
				"headPortrait_bike.png");
		if (!CommonUtils.isEmpty(bitmap)) {
			roundImageView.setImageBitmap(bitmap);
		}
    }

    @Override
    public void initView() {
        AppManager.getInstance().addActivity(this);    
        mLoginWay = PreferenceHelper.getString(this, "login_way");       
		// With no stored login way, nothing is filled in and the password key listener is not
		// attached.
		if (!StringHelper.isEmpty(mLoginWay)) {
			// Show username
			if ("1".equalsIgnoreCase(mLoginWay)) { // phone
				final String loginName = CyclingUtils.getLoginName(this);
				tvUserName.setText(loginName);
				userName = loginName;
			} else { // others
				// For third-party ways the display name is set first, then replaced by a platform
				// label when the way is 2, 3 or 4. Any other value keeps the display name.
				final UserDto userInfo = CyclingApplication.instance.getUserInfo();
				tvUserName.setText(userInfo.getShowName());
				lPassWordGroup.setVisibility(View.GONE);
				if ("2".equalsIgnoreCase(mLoginWay)) // wechat
					tvUserName.setText(R.string.title_tv_wechat_username);
				else if ("3".equalsIgnoreCase(mLoginWay)) // qq
					tvUserName.setText(R.string.title_tv_qq_username);
				else if ("4".equalsIgnoreCase(mLoginWay)) // sina weibo
					tvUserName.setText(R.string.title_tv_weibo_username);	                            
			}
			edtTxtPassword.setOnKeyListener(onKey);
		}
    }
 
    @Override
    @OnClick({ R.id.tv_forgot_pwd, R.id.btn_login, R.id.tv_change_user, R.id.btn_register, R.id.btn_wx_login, R.id.btn_qq_login, R.id.btn_wb_login })
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
				startActivity(new Intent(this, RegisterOrLoginActivity.class));
				break;
            case R.id.btn_login:
            	// Pressing login forces the phone path, so myLogin always sends the password from
            	// this button.
            	mLoginWay = "1";
				/** 用户名密码登陆 */
            	myLogin();
				break;
            case R.id.btn_wx_login:
    			/** 微信登陆 */
    			if (getApplicationContext() != null)
    			{
					Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
    				intent.putExtra("thirdpartyplatname",
    						Wechat.NAME);
    				startActivity(intent);
    			}
    			break;
    		// Unlike LoginActivity, these third-party buttons open the screen without showing a
    		// waiting dialog.
    		case R.id.btn_qq_login:
    			/** QQ登陆 */
				if (getApplicationContext() != null) {
					Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname", QQ.NAME);
					startActivity(intent);
				}
    			break;
    		case R.id.btn_wb_login:
    			/** 微博登陆 */
				if (getApplicationContext() != null) {
					Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname",
							SinaWeibo.NAME);
					startActivity(intent);
				}
    			break;	
            case R.id.tv_forgot_pwd:
				// Passes flag 0, unlike LoginActivity, which sends no flag.
				final Intent intent =new Intent(this, ForgotPwdActivity.class);
				intent.putExtra("flag", 0);
				startActivity(intent);
            	break;
			case R.id.tv_change_user:
				// Deleting the avatar file means this screen opens without the old picture next
				// time.
				StorageUtils.delFile(this, "headPortrait_bike.png");
				startActivity(new Intent(this, LoginActivity.class));
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }

    }
    
    @Override
    protected void onActivityResult( final int requestCode, final int resultCode, final Intent data){
		// Only request code 401 is handled; it refreshes the head portrait under the
		// login_success_headportrait key.
		if( requestCode == 401 ){
			CyclingUtils.getHeadPortrait(LoginWithoutUserNameActivity.this,
					"login_success_headportrait");
		}
    }
	
	@Override
	public void onPause()
	{
		// Dismisses any waiting dialog opened by myLogin's third-party branches.
		disMissDialog();
		
		super.onPause();
	}
    
	@Override
	public void onBackPressed() {
		// On the last activity in AppManager, a confirm dialog offers to exit the app; otherwise
		// only this screen is finished.
		if (AppManager.getInstance().isFinalActivity()) {
			DialogUtils.showConfirmDialogConfirmCancel(this, "退出", getString(R.string.msg_exit_app),
					new ExitAppClickListener2(this), new DismissClickListener2(this));
		} else {
			AppManager.getInstance().finishActivity(this);
		}
	}
	
    /**
	 * 检查用户输入的信息是否符合规范
	 *
	 * @return true--信息无错误；false--信息有错误
	 */
	private boolean checkImputData()
	{
		boolean flag = false;
		// Only the password is checked, because the login name comes from preferences, not from
		// input.
		if (StringHelper.isEmpty(EditTextUtil.getText(edtTxtPassword)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.login_msg_password);
		}
		else
		{
			flag = true;
		}
		return flag;
	}
	
	final void myLogin(){
		if ("1".equalsIgnoreCase(mLoginWay)) {
			if (checkImputData()) {
				/** 读取输入的密码 */
				setInputData();
				// The login name is read from the login_success_LOGINNAME preference, not from the
				// userName field shown on screen.
				CyclingUtils.startLoginRequestResult(this, PreferenceHelper.getString(this, "login_success_LOGINNAME"), password);
			}
		} else {
			/** 微信登陆 */
			final String prompt = getString(R.string.login_msg_waiting_tv_prompt);
			// Ways 2 to 4 show the waiting dialog and open ThirdPartyLoginActivity; any other
			// value does nothing.
			if ("2".equalsIgnoreCase(mLoginWay)) {
				showDialog(prompt);
				if (getApplicationContext() != null) {
					final Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname", Wechat.NAME);
					startActivity(intent);
				} else {
					disMissDialog();
				}
			} else if ("3".equalsIgnoreCase(mLoginWay)) {
				/** QQ登陆 */
				showDialog(prompt);
				if (getApplicationContext() != null) {
					final Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname", QQ.NAME);
					startActivity(intent);
				} else {
					disMissDialog();
				}
			} else if ("4".equalsIgnoreCase(mLoginWay)) {
				/** 微博登陆 */
				showDialog(prompt);
				if (getApplicationContext() != null) {
					final Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname",
							SinaWeibo.NAME);
					startActivity(intent);
				} else {
					disMissDialog();
				}
			}
		}
	}
	
	private void setInputData()
	{
		password = EditTextUtil.getText(edtTxtPassword);
	}
	
}
