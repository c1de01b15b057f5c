/*
 * Shows one album photo full-screen, with paging through the user's other photos, deleting and
 * sharing. initView takes the list of day groups from the "obj" extra and flattens it into
 * newSumlist. The "index" extra selects the starting photo in that flattened list. Title, location
 * text and shareFilePath are taken from that photo. The title-bar button opens a delete/cancel
 * popup. Share buttons all use one listener, and showShare builds a ShareListener whose callbacks
 * go to handler. Both popups are built on first use and reused afterwards.
 */
package com.priterix.qipao.activity.user;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.adapter.MyAlbumDto;
import com.priterix.qipao.common.ShareListener;
import com.priterix.qipao.db.MyAlbum;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import cn.com.veltatec.android.util.StringHelper;

public class MyAlbumDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title_text)
    TextView tvTitle;

    @ViewInject(R.id.rl_title_bar_root)
    RelativeLayout tvTitleBarLayout;

    @ViewInject(R.id.lvs_cycling_item_location)
    LinearLayout showLoctionText;

    @ViewInject(R.id.lvs_cycling_item_content)
    TextView tvCyclingContent;

    @ViewInject(R.id.tv_cycling_item_datetime)
    private TextView tvCyclingTime;

    @ViewInject(R.id.pvs_photo_disp)
    ViewPager viewPager;

    @ViewInject(R.id.ib_title_bar_right)
    ImageButton tvTitleBarMore;

    String picInfo;

    SimpleDateFormat sf;
    String shareFilePath;
    PopupWindow popWindow;
    PopupWindow popWindow2;
    private ArrayList<MyAlbumDto> newlist;
    Date nowDate;
    /**
     * Static, so one copy is shared by every instance of this activity, and each initView replaces
     * it.
     */
    static ArrayList<MyAlbum> newSumlist;
    String platName = "";
    /**
     * Position in the flattened newSumlist, not within a day. It matches MyAlbumDto.listIndex plus
     * the offset within that day.
     */
    int currentItem = 0;

    /**
     * One listener serves all five share buttons, so it has to tell the platform apart by the
     * clicked view.
     */
    View.OnClickListener listener = new AlbumShareClickListener(this);

    Handler handler = new AlbumHandler(this);

    @Override
    public void initValue() {
        hiedNavigation();
    }

    //页面初始化
    @Override
    public void initView() {
        //根据getIntent().getExtras()传递的key值获取的值
        newlist = (ArrayList<MyAlbumDto>) getIntent().getExtras().get("obj");
        //获取所点击照片的索引值
        currentItem = getIntent().getIntExtra("index", 0);
        //生成全部照片的列表集合
        newSumlist = new ArrayList<>();
        // Flattening keeps group order and then in-day order. For groups of 3 and 2 photos, index
        // 4 is the second photo of the second group.
        for (MyAlbumDto dto : newlist) {
            for (int i = 0; i < dto.getDayAlbum().size(); i++) {
                newSumlist.add(dto.getDayAlbum().get(i));
            }
        }

        //获取图片路径
        shareFilePath = StringHelper.valueOf(newSumlist.get(currentItem).getPath());


        sf = new SimpleDateFormat("yyyy-MM-dd");
        nowDate = new Date();

        // Comparing formatted strings compares calendar days only. A photo taken earlier today
        // gets the "today" title, while one from yesterday shows its date, such as 2-digit month
        // and day.
        if (sf.format(newSumlist.get(currentItem).getCreateDate()).equals(sf.format(nowDate))) {
            tvTitle.setText(getString(R.string.cycling_today));
        } else {
            tvTitle.setText(sf.format(newSumlist.get(currentItem).getCreateDate()));
        }


        picInfo = newSumlist.get(currentItem).getAddress();
        // The location row is hidden when the photo has no address, so no blank bar is left.
        if (StringHelper.isEmpty(picInfo)) {
            showLoctionText.setVisibility(View.GONE);
        } else {
            showLoctionText.setVisibility(View.VISIBLE);
            tvCyclingContent.setText(picInfo);


        }


        tvCyclingContent.setText(picInfo);
        //viewPager填充出界面
        viewPager.setAdapter(new AlbumPagerAdapter(this));
        // The pager is placed on the tapped photo after the adapter is attached, since
        // setCurrentItem needs the pages to exist.
        viewPager.setCurrentItem(currentItem);
        //添加页面切换监听
        viewPager.setOnPageChangeListener(new AlbumPageChangeListener(this));
    }


    //点击返回与删除事件
    @Override
    @OnClick({R.id.ib_title_bar_right, R.id.ib_title_bar_left})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.ib_title_bar_right:
                showPopupWindow(tvTitleBarMore);
                break;
            case R.id.ib_title_bar_left:
                // Result code 0 equals RESULT_CANCELED, so the caller's RESULT_OK check does not
                // reload on a plain back press.
                setResult(0);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hiedNavigation();
    }

    //弹出删除,取消窗口
    private void showPopupWindow(View v) {
        // The popup is inflated and wired only once. Later calls just show it again, so initPop
        // listeners are attached a single time.
        if (popWindow == null) {
            final View popContent = LayoutInflater.from(this).inflate(R.layout.pop_news, null);
            // A width and height of -1 mean MATCH_PARENT, so the popup covers the whole window.
            // Together with the background drawable, this lets a touch outside close it.
            popWindow = new PopupWindow(popContent, -1, -1, true);
            initPop(popContent);
            popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //弹出分享窗口
    final void showSharePopupWindow(View v) {
        if (popWindow2 == null) {
            final View popContent = LayoutInflater.from(this).inflate(R.layout.frag_pop_window, null);
            popWindow2 = new PopupWindow(popContent, -1, -1, true);
            initSharePop(popContent);
            popWindow2.setAnimationStyle(android.R.style.Animation_InputMethod);
            popWindow2.setFocusable(true);
            popWindow2.setOutsideTouchable(true);
            popWindow2.setBackgroundDrawable(new BitmapDrawable());
            popWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        popWindow2.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //初始化删除,取消弹出页面
    public void initPop(View v) {
        // Each popup control gets its own listener class, each holding this activity.
        v.findViewById(R.id.btn_pop_window_delete).setOnClickListener(new AlbumMoreClickListener(this));
        v.findViewById(R.id.ll_pop_window_cancle).setOnClickListener(new AlbumCancelClickListener(this));
        v.findViewById(R.id.ll_pop_window_top2).setOnClickListener(new AlbumDeleteClickListener(this));
    }

    //获取用户点击分享的什么平台的方法
    public void initSharePop(View v) {
        ImageButton ibTenc = (ImageButton) v.findViewById(R.id.ib_frag_pop_window_tenc);
        ImageButton ibSina = (ImageButton) v.findViewById(R.id.ib_frag_pop_window_sina);
        ImageButton ibWechat = (ImageButton) v.findViewById(R.id.ib_frag_pop_window_wechat);
        ImageButton ibWechatMoments = (ImageButton) v.findViewById(R.id.ib_frag_pop_window_wechatmoments);
        ImageButton ibQzone = (ImageButton) v.findViewById(R.id.ib_frag_pop_window_qzone);
        ibTenc.setOnClickListener(listener);
        ibSina.setOnClickListener(listener);
        ibWechat.setOnClickListener(listener);
        ibWechatMoments.setOnClickListener(listener);
        ibQzone.setOnClickListener(listener);
    }

    //通过platName来判断分享内容
    private void showShare(String platName) {
        ShareSDK.initSDK(this);
        ShareListener oks = new ShareListener(null, handler);
        oks.disableSSOWhenAuthorize();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher,getString(R.string.app_name));
        oks.setTitle(getString(R.string.share_txt));
        // QQ and SinaWeibo get only the image. For every other platform, the title link, address
        // text, site name and site link are added. picInfo is turned from null into an empty
        // string before it is used as the text.
        if (!platName.equalsIgnoreCase(QQ.NAME)&&!platName.equalsIgnoreCase(SinaWeibo.NAME))
        {
            oks.setTitleUrl("http://www.cycling-app.example/app/download#");
            if (picInfo == null) {
                picInfo = "";
            }
            // text是分享文本
            oks.setText(picInfo);
            oks.setImagePath(shareFilePath);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl("www.cycling-app.example");
        }
        else
        {
            // For QQ and Weibo, the local file path is given as both the image path and the image
            // URL.
            oks.setImagePath(shareFilePath);
            oks.setImageUrl(shareFilePath);
        }
        if (platName != null) {
            oks.setPlatform(platName);
        }
        // Silent mode together with setPlatform shares straight to the chosen platform. The result
        // is reported through handler via ShareListener.
        oks.setSilent(true);
        oks.show(this);
    }

    public void hiedNavigation() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hiedNavigation runs again whenever the window gets focus back, as well as from initValue
        // and onResume.
        if (hasFocus) {
            hiedNavigation();
        }
    }

    @Override
    public int setMyContentView() {
        return R.layout.my_albume_detail_layout;
    }

}
