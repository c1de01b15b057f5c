/*
 * Edits the signed-in user's profile. initValue takes the user from CyclingApplication, copies its
 * fields into oldUser as a separate baseline and fills the views. Edits then land on user through
 * text dialogs for email and nickname, UserInfoDialogFragment for sex, age, height and weight
 * (returning through onDialogDone), SelectAreaActivity for the area, and a popup that leads
 * through the camera or image picker to ClipActivity for the head portrait. Saving and leaving
 * both compare oldUser with user through UserInfoUploader: Save uploads only when they differ, and
 * Back asks for confirmation before discarding differences.
 */
package com.priterix.qipao.activity.user.person;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.activity.user.person.ReqUserDto.GenderType;
import com.priterix.qipao.arealistview.SelectAreaActivity;
import com.priterix.qipao.arealistview.SysAreaBean;
import com.priterix.qipao.common.UserInfoUploader;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonActivity extends BaseActivity
{
    /**
     * Request codes matched in onActivityResult: PHOTOZOOM expects an intent carrying an image
     * content Uri, PHOTOTAKE reads the file at photoSavePath plus photoSaveName, and
     * IMAGE_COMPLETE is the code ClipActivity is started with.
     */
    public final static int IMAGE_COMPLETE = 2;
    public final static int PHOTOTAKE = 1;
    public static final int PHOTOZOOM = 0;
    public static final int CROPREQCODE = 3;
    static final String TAG = PersonActivity.class.getSimpleName();
    /**
     * Gates the error logging in getLoacalBitmap.
     */
    static final boolean D = true;
    @ViewInject(R.id.btnSave)
    private Button btnSave;
    @ViewInject(R.id.ivPhoto)
    private ImageView ivPhoto;
    @ViewInject(R.id.edtEmail)
    private TextView edtEmail;
    @ViewInject(R.id.rlAge)
    private RelativeLayout rlAge;
    @ViewInject(R.id.edtAge)
    private TextView edtAge;
    @ViewInject(R.id.edtName)
    private EditText edtName;
    @ViewInject(R.id.edtShowName)
    private TextView edtShowName;
    @ViewInject(R.id.rlPhoto)
    private RelativeLayout rlPhoto;
    @ViewInject(R.id.tvSex)
    private TextView tvSex;
    @ViewInject(R.id.etHeight)
    private TextView etHeight;
    @ViewInject(R.id.etWeight)
    private TextView etWeight;
    @ViewInject(R.id.RLAddress)
    private RelativeLayout RLAddress;
    @ViewInject(R.id.tvAdress)
    private TextView tvAdress;
    /**
     * Working copy that every edit writes into; oldUser keeps the values from when the screen
     * loaded, and comparing the two drives the save and back-press checks.
     */
    UserDto user;
    private UserDto oldUser;
    String loginName;
    /**
     * Set from user's sex by initUserInfo2 and written back into user as its enum name on save.
     */
    private GenderType gender;
    private Bitmap headPortraitBitmap;
    //弹出窗口
    PopupWindow popWindow;

    int PHOTO_SELECT_RETURN = 100;
    int CROP_FROM_CAMERA = 101;
    private String path;

    private TextView photograph;
    private TextView albums;
    private LinearLayout cancel;
    private LayoutInflater layoutInflater;
    /**
     * Directory and file name of the camera photo, joined in the PHOTOTAKE branch: the cache
     * directory followed by a millisecond timestamp plus ".png".
     */
    String photoSavePath;//保存路径
    String photoSaveName;//图片名
    /**
     * Area as "code;name", the format built in the area-selection result; the second
     * semicolon-separated part is displayed, so "A;B" shows B.
     */
    private String area;
    int maxLen = 24;
    private UserInfoDialogFragment userInfoDialog;

    /**
     * Copies user field by field into the separate oldUser object, so later setter calls on user
     * leave the baseline unchanged, then shows user in the views; oldUser must already exist,
     * which initValue ensures before calling.
     */
    final void copyUser()
    {
        oldUser.setPhone(user.getPhone());
        oldUser.setShowName(user.getShowName());
        oldUser.setLoginName(user.getLoginName());
        oldUser.setName(user.getName());
        oldUser.setEmail(user.getEmail());
        oldUser.setSex(user.getSex());
        oldUser.setAge(user.getAge());
        oldUser.setId(user.getId());
        oldUser.setHeadPortrait(user.getHeadPortrait());
        oldUser.setTotalMileage(user.getTotalMileage());

        oldUser.setWeight(user.getWeight());
        oldUser.setStature(user.getStature());
        oldUser.setArea(user.getArea());

        initUserInfo2(this.user);
    }

    final boolean emailValidate(String email)
    {
        boolean flag = true;
        Pattern pattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        if (StringHelper.isNotEmpty(email))
        {
            Matcher matcher = pattern.matcher(email);
            if (!matcher.matches())
            {
                flag = false;
                ToastUtil.showShortToast(this, "请输入正确邮箱" );
            }
            // Runs even when the pattern failed, so a long malformed address shows two toasts; the
            // result is false either way.
            if (email.length() > 40)
            {
                flag = false;
                ToastUtil.showLongToast(
                        getApplicationContext(), "邮箱长度不能超过40");
            }
        }
        else
        {
            // Null or empty input fails with its own prompt.
            flag = false;
            ToastUtil.showShortToast(this, "请输入邮箱" );
        }
        return flag;
    }

    /**
     * Fills the views from the given user; an age, height or weight of zero is skipped, leaving
     * that view with its earlier text, and height and weight get "cm" and "kg" appended, so 175
     * shows as 175cm.
     */
    private void initUserInfo2(UserDto user)
    {
        EditTextUtil.setText(this.edtName, user.getName());
        ViewUtil.setText(this.edtEmail, user.getEmail());
        ViewUtil.setText(this.edtShowName,
                StringHelper.valueOf(user.getShowName()));
        if (user.getAge() != 0)
        {
            ViewUtil.setText(this.edtAge,
                    user.getAge().toString());
        }
        if (user.getStature() != 0)
        {
            ViewUtil.setText(this.etHeight, user.getStature() + "cm");
        }
        if (user.getWeight().intValue() != 0)
        {
            ViewUtil.setText(this.etWeight, user.getWeight() + "kg");
        }
        this.area = user.getArea();
        if (!StringHelper.isBlank(area))
        {
            // An area without a semicolon yields one element, so the address view keeps its
            // earlier text.
            String[] tempaddrarry = area
                    .split(";");
            if (tempaddrarry.length > 1)
            {
                this.tvAdress.setText(StringHelper
                        .nullStrToEmpty(tempaddrarry[1]));
            }
        }
        // Reads the head portrait that getLoacalBitmap stores under this name; when none is
        // stored, a default drawable is decoded for headPortraitBitmap but ivPhoto is left as it
        // was.
        this.headPortraitBitmap = StorageUtils.loadImage(this, "headPortrait_bike.png");
        if (!CommonUtils.isEmpty(this.headPortraitBitmap))
        {
            this.ivPhoto.setImageBitmap(this.headPortraitBitmap);
        }
        else
        {
            this.headPortraitBitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.my_user_icon);
        }

        // Only the exact string "FEMALE" selects female; any other value, including UNKNOWN, is
        // shown and kept as male.
        if (user.getSex().equals("FEMALE"))
        {
            this.gender = GenderType.FEMALE;
            this.tvSex.setText(GenderType.FEMALE.getDescription());
        }
        else
        {
            this.gender = GenderType.MALE;
            this.tvSex.setText(GenderType.MALE.getDescription());
        }
    }

    /**
     * Shows et, a fresh EditText from the caller, in a dialog; EmailConfirmListener gets both et
     * and the target view edt, and Cancel just closes.
     */
    private void inputEmailDialog(final String title, final EditText et,final TextView edt)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);

        builder.setView(et);
        builder.setPositiveButton("确认", new EmailConfirmListener(this,et,edt));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void inputShowNameDialog(final String title, final EditText et,final TextView edt)
    {
        // The watcher is attached on each call, and stays single only because the caller passes a
        // new EditText every time.
        et.addTextChangedListener(new NameLengthWatcher(this, et));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);

        builder.setView(et);
        builder.setPositiveButton("确认", new ShowNameConfirmListener(this,et, edt));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Stops early when user still equals oldUser; that comparison runs before the view text is
     * copied into user below, so only edits already written into user count.
     */
    private void requestModifyPersonalInfo()
    {
        //没有修改信息则返回
        if (UserInfoUploader.userIsEquesOlderUser(oldUser,user))
        {
            ToastUtil.showShortToast(getApplicationContext(), "信息没有修改，不用保存！");
            return;
        }

        //如果网络不可用，则不必继续
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            ToastUtil.showLongToast(this, R.string.msg_network_not_available) ;
        }
        else
        {
            // uinfo ends up referencing this.user itself, so the setters below change the working
            // copy that is then uploaded, with PersonResultListener receiving the outcome.
            UserDto uinfo = new UserDto();
            uinfo = this.user;
            uinfo.setEmail(edtEmail.getText().toString());
            uinfo.setName(EditTextUtil.getText(this.edtName));
            uinfo.setShowName(this.edtShowName.getText().toString());
            uinfo.setSex(this.gender.toString());
            uinfo.setArea(this.area);
            UserInfoUploader
                    .updateUserInfo(this, user, super.httpUtils, new PersonResultListener(this));
        }
    }

    /**
     * Opens UserInfoDialogFragment for one property; the type travels as its ordinal, which stays
     * meaningful only while PropertyType's constant order is unchanged, and the user goes in as a
     * Serializable.
     */
    private void showDialog(UserInfoDialogFragment.PropertyType type)
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        userInfoDialog = new UserInfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type.ordinal());
        args.putSerializable("user", this.user);
        userInfoDialog.setArguments(args);
        userInfoDialog.show(ft, "dialog");
    }

    final boolean showNameValidate(final String showName)
    {
        boolean result = false;
        if (StringHelper.isNotEmpty(showName))
        {
            // The trimmed nickname is measured with StringHelper.strLength against the limit of
            // 24; empty or null input fails with its own toast.
            if (StringHelper.strLength(showName.trim()) > 24)
            {
                ToastUtil.showLongToast(
                        getApplicationContext(),"昵称长度不能超过24");
            }
            else
            {
                result = true;
            }
        }
        else
        {
            ToastUtil.showLongToast(getApplicationContext(),"昵称不能为空");
        }
        return result;
    }

    /**
     * 弹出窗口
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // The popup view is inflated and wired through initPop only on first use; later calls
        // reuse the same window and just reapply the settings below before showing it centered
        // over the given view.
        if (popWindow == null) {
            View v = this.layoutInflater.inflate(R.layout.popwindow_camera, null);
            popWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            initPop(v);
        }


        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

        popWindow.setFocusable(true);

        popWindow.setOutsideTouchable(true);

        // A non-null background lets touches outside the window and the Back key dismiss it on
        // older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    /**
     * 根据路径读取图片，保存为头像并返回bitmap
     *
     * @param appContext
     * @param path
     * @return
     */
    public Bitmap getLoacalBitmap(final Context appContext, String path)
    {
        // Decodes the whole file at path, stores it through StorageUtils under the name
        // initUserInfo2 reads, and returns it; an empty path, or a missing file (logged when D is
        // set), gives null and leaves the stored image alone.
        Bitmap bitmap = null;
        if (!StringHelper.isEmpty(path))
        {
            FileInputStream fis = null;
            try
            {
                fis = new FileInputStream(path);
                this.headPortraitBitmap = BitmapFactory.decodeStream(fis);
                StorageUtils.saveImage(appContext, "headPortrait_bike.png",
                        this.headPortraitBitmap);
                bitmap = this.headPortraitBitmap;
            }
            catch (FileNotFoundException e)
            {
                if (D)
                {
                    LogUtil.e(TAG, e.getMessage(), e);
                }
            }
            finally
            {
                // The stream is closed whether decoding succeeded or not; a failed close is only
                // logged.
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {
                        if (D)
                        {
                            LogUtil.e(TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 初始化popWindow
     *
     * @param view
     */
    public void initPop(View view) {
        // Binds the photograph, albums and cancel views to CameraClickListener,
        // GalleryClickListener and PopDismissClickListener, each given this activity.
        this.photograph = (TextView) view.findViewById(R.id.photograph);
        this.albums = (TextView) view.findViewById(R.id.albums);
        this.cancel = (LinearLayout) view.findViewById(R.id.cancel);
        photograph.setOnClickListener(new CameraClickListener(this));
        albums.setOnClickListener(new GalleryClickListener(PersonActivity.this));
        cancel.setOnClickListener(new PopDismissClickListener(this));
    }

    @Override
    public void initValue() {
        // With no user in the application, oldUser stays null and the views are not filled from
        // user.
        this.user = CyclingApplication.instance.getUserInfo();
        if (this.user != null) {
            oldUser = new UserDto();
            this.copyUser();
        }
    }

    @Override
    public void initView() {
        this.ivPhoto.setImageResource(R.drawable.exercise_user_icon);
            /*      获取系统布局*/
        this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Creates the camera photo cache directory under external storage; photoSaveName is fixed
        // once per activity instance, so every PHOTOTAKE result here reads the same file name.
        File file = new File(Environment.getExternalStorageDirectory(), "ClipHeadPhoto/cache");
        if (!file.exists())
        {
            file.mkdirs();
        }
        this.photoSavePath = Environment.getExternalStorageDirectory() + "/ClipHeadPhoto/cache/";
        this.photoSaveName = System.currentTimeMillis() + ".png";
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode,
                                    Intent imagedata)
    {
        super.onActivityResult(requestcode, resultcode, imagedata);
        // Only RESULT_OK does any work; canceled and other results are ignored.
        switch (resultcode)
        {
            case RESULT_OK:
                switch (requestcode)
                {
                    case PHOTOZOOM:
                        if (imagedata != null)
                        {
                            // Resolves the picked content Uri to a file path through the
                            // MediaStore DATA column, since ClipActivity takes a filesystem path
                            // in its "path" extra and checks that it exists.
                            Uri photoUri = imagedata.getData();
                            String[] filePathColunm = { MediaStore.Images.Media.DATA };
                            Cursor cursor = getContentResolver().query(photoUri, filePathColunm, null, null, null);
                            int columnIndex = cursor.getColumnIndexOrThrow(filePathColunm[0]);
                            cursor.moveToFirst();
                            this.path = cursor.getString(columnIndex);
                            cursor.close();
                            Intent intent = new Intent(this, ClipActivity.class);
                            intent.putExtra("path", this.path);
                            startActivityForResult(intent, PersonActivity.IMAGE_COMPLETE);
                        }
                        else
                        {
                            return;
                        }
                        break;
                    case PHOTOTAKE:
                        // The camera branch ignores the returned intent and uses the file name
                        // fixed in initView.
                        this.path = this.photoSavePath + this.photoSaveName;

                        Intent intent = new Intent(this, ClipActivity.class);
                        intent.putExtra("path", path);
                        startActivityForResult(intent, PersonActivity.IMAGE_COMPLETE);
                        break;
                    case IMAGE_COMPLETE:
                        // ClipActivity's result carries the cropped image path; the marker value
                        // makes user's head portrait differ from oldUser's unless it already held
                        // that value, and the image is shown and stored through getLoacalBitmap.
                        String path = imagedata.getStringExtra("path");

                        this.user.setHeadPortrait("image_complete");
                        this.ivPhoto.setImageBitmap(getLoacalBitmap(this, path));
                        break;
                    // 110 is the request code used to start SelectAreaActivity; the chosen area is
                    // shown by name and stored as "code;name", so code A and name B give "A;B".
                    case 110:
                        Bundle bdl = imagedata.getExtras();
                        if (!CommonUtils.isEmpty(bdl))
                        {
                            Serializable objSelectArea = bdl
                                    .getSerializable("SELECT_AREA_ACTIVITY_SELECT_AREA");
                            if (!CommonUtils.isEmpty(objSelectArea))
                            {
                                SysAreaBean selectArea = (SysAreaBean) objSelectArea;
                                this.tvAdress.setText(selectArea.getName());
                                area = selectArea.getCode() +";"+selectArea.getName();
                                this.user.setArea(area);
                            }
                        }
                        else
                        {
                            // Returning here also skips the super call after the switch.
                            return;
                        }
                        break;
                    default:
                        break;
                }
                super.onActivityResult(requestcode, resultcode, imagedata);
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Uses the same comparison as saving; FinishDialogListener and DismissDialogListener
        // handle the two dialog buttons.
        if (!UserInfoUploader.userIsEquesOlderUser(oldUser,user))
        {
            DialogUtils.showConfirmDialogConfirmCancel(
                    this, "提示", "信息已修改，但是尚未保存，确认退出？", new FinishDialogListener(this), new DismissDialogListener(this));
        }
        else
        {
            finish();
        }
    }

    /**
     * Keeps the returned user, a copy of this.user when the screen was re-created while the dialog
     * showed, and refreshes the views, area and gender from it.
     */
    public void onDialogDone(UserDto user)
    {
        this.user = user;
        initUserInfo2(user);
    }

    @Override
    public int setMyContentView() {
        return R.layout.activity_person;
    }

    @Override
    @OnClick({R.id.rlPhoto, R.id.activity_person_sex,R.id.RLAddress,R.id.tvCancel,
            R.id.btnSave, R.id.rlAge, R.id.activity_person_height, R.id.rl_person_weight, R.id.activity_person_mail_address,
            R.id.activity_person_showname })
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.rlPhoto:
                showPopupWindow(this.ivPhoto);
                break;
            case R.id.activity_person_sex:
                showDialog(UserInfoDialogFragment.PropertyType.SEX);
                break;
            case R.id.rlAge:
                showDialog(UserInfoDialogFragment.PropertyType.AGE);
                break;
            case R.id.activity_person_height:
                showDialog(UserInfoDialogFragment.PropertyType.STATURE);
                break;
            case R.id.rl_person_weight:
                showDialog(UserInfoDialogFragment.PropertyType.WEIGHT);
                break;
            case R.id.RLAddress:
                // Started with code 110, which onActivityResult matches to read the selected
                // SysAreaBean.
                Intent intent = new Intent(PersonActivity.this,
                        SelectAreaActivity.class);
                startActivityForResult(intent, 110);
                break;
            case R.id.tvCancel:
                onBackPressed();
                break;
            case R.id.btnSave:
                // Records a ziliaoxiugai module use before sending the save request.
                ModuleUseDao.save(this, ModuleType.ziliaoxiugai);
                requestModifyPersonalInfo();
                break;
            case R.id.activity_person_mail_address:
                // A new EditText is built for each dialog because a view can have only one parent;
                // it starts with the current email text.
                EditText emailEditText1 = new EditText(this);
                emailEditText1.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                emailEditText1.setText(edtEmail.getText()
                        .toString());
                inputEmailDialog("邮箱地址", emailEditText1,edtEmail);
                break;
            case R.id.activity_person_showname:
                EditText et = new EditText(this);
                et.setText(this.edtShowName.getText()
                        .toString());
                inputShowNameDialog("昵称",et,edtShowName);
                break;
            default:
                break;
        }
    }
}
