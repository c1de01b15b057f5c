/*
 * Shows a pull-to-refresh list of road books, loaded page by page from the road book list endpoint
 * with the list flag "Collected". initValue and LoadingData set pageNumber, build a fresh query
 * dto from it and pass it to requestDataList, whose callback class handles the response. An item
 * click fetches one book's details through requestList. When a result comes back under request
 * code ROADBOOKDETAI, any route data is handed on to this activity's caller. A broadcast receiver
 * for the collection-cancel action is registered in initView and unregistered in onDestroy.
 */
package com.priterix.qipao.roadbook;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.ParamUtils;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.receive.AddAppraiseDto;
import com.priterix.qipao.dto.json.receive.CityPageQueryDto;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadBookCollectedActivity extends BaseActivity {

    static final String TAG = RoadBookCollectedActivity.class.getSimpleName();
    private static final boolean DEBUG = true;

    @ViewInject(R.id.layoutHeader)
    protected LinearLayout Lt;

    @ViewInject(R.id.btnRight)
    protected Button btnRight;

    /** 下拉与上拉刷新 **/
    PullToRefreshListView mPullRefreshListView;

    /** 路书适配 **/
    RoadBookAdapter adapter;

    private ListView listView;

    /** 时间TextView **/
    protected TextView tvTime2;

    /** 空显示视图 **/
    private TextView emptyView;

    /** 数据集 **/
    List<RoadBookRspDto> listdata;

    /** 分页查询Dto **/
    private CityPageQueryDto dto;

    /**
     * Sent as the listFlag field of every page query that initRoadBookQueryDto builds.
     */
    private final String listFlag = "Collected";

    /** 请求页 **/
    int pageNumber = 1;

    /** 获取时间 **/
    final String getLabelTime() {
        // The date, time and abbreviation flags are combined, so the label shows both date and
        // time in short form, following the device locale.
        return DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    private void initRoadBookQueryDto() {
        // A new dto is built on each call and reads pageNumber at that moment, so callers must set
        // pageNumber first, as LoadingData and initValue do; the page size is always 10.
        dto = new CityPageQueryDto();
        dto.setPageNumber(pageNumber);
        dto.setListFlag(listFlag);
        dto.setPageSize(10);
    }

    private void requestDataList(CityPageQueryDto queryCityPageQueryDto) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showLongToast(this, R.string.MSG_APP_NET_FAIL);
            // The refresh is completed even without a network, so the pull-to-refresh list does
            // not stay in its refreshing state.
            mPullRefreshListView.onRefreshComplete();
        } else {
            showDialog();
            // The query dto is turned into JSON and flattened into key/value parameters, and a
            // millisecond time stamp is added so that repeated requests differ in their
            // parameters.
            String paramStr = JSON.toJSONString(queryCityPageQueryDto);
            Map<String, String> listparam = ParamUtils.parseKeyAndValueToMap(paramStr);
            listparam.put("time", String.valueOf(System.currentTimeMillis()));
            RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this, listparam);

            HttpUtils httpUtils = new HttpUtils();
            // A new HttpUtils is created for each request, so the cache expiry of 1000 * 5 applies
            // only to this request.
            httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
            httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.roadbooksUrl,
                    requestParams, new RoadBookCollectedListCallback(this));
        }
    }

    /**
     * 请求查看详情
     * 
     * @param id
     * @param position
     */
    final void requestList(String id, int position) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showLongToast(this, getString(R.string.MSG_APP_NET_FAIL));
            mPullRefreshListView.onRefreshComplete();
        } else {
            // The dialog cannot be dismissed by the user and is handed to
            // RoadBookDetailOpenCallback together with the clicked list position.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.progress_regist));
            progressDialog.show();

            AddAppraiseDto addAppraiseDto = new AddAppraiseDto();
            addAppraiseDto.setBookId(id);

            JSON.toJSONString(addAppraiseDto);
            String time = String.valueOf(System.currentTimeMillis());
            // Only the time stamp goes into the parameters, while the book id travels in the path;
            // for id "42" the request goes to roadbooksUrl + "/42".
            Map<String, String> listparam = new HashMap<String, String>();
            listparam.put("time", time);
            RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this, listparam);

            sendGetHeadHttpUtils(HttpRequest.HttpMethod.GET,
                    ApiUrls.roadbooksUrl + "/" + id, requestParams,
                    new RoadBookDetailOpenCallback(this, progressDialog, position));
        }
    }

    /**
     * 设置空信息
     * 
     * @param msg
     */
    final void setEmptyMessage(String msg) {
        emptyView.setText(msg);
        // The empty view is sized to fill the list and its text is centred; it is registered again
        // as the list's empty view on every call.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        mPullRefreshListView.setEmptyView(emptyView);
    }

    synchronized public void LoadingData(int flag) {
        // Flag 1 restarts at page 1 with a new list. Flag 2 asks for the next page, but pageNumber
        // only advances while the network is up, so an offline attempt does not skip a page: at
        // page 3 online it requests page 4, and offline it stays at 3. Any other flag does
        // nothing.
        if (flag == 1) {
            pageNumber = 1;
            listdata = CollectionUtil.init();
            initRoadBookQueryDto();
            requestDataList(dto);
        } else if (flag == 2) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                pageNumber = pageNumber + 1;
            }
            initRoadBookQueryDto();
            requestDataList(dto);
        }
    }

    @Override
    public void initValue() {

        // Offline, only the network error message is shown and nothing is requested; online, it
        // performs the same reset as LoadingData(1).
        if (!NetworkUtil.isNetworkAvailable(this)) {
            setEmptyMessage(getString(R.string.msg_network_error_info));
        } else {
            pageNumber = 1;
            listdata = CollectionUtil.init();
            initRoadBookQueryDto();
            requestDataList(dto);
        }
    }

    @Override
    public void initView() {
        // emptyView must exist before setViewOnClickListener runs, because that call passes it to
        // setEmptyMessage.
        emptyView = new TextView(RoadBookCollectedActivity.this);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.roadbooklist);
        setViewOnClickListener();
        // The adapter gets the listdata reference as it stands at this point, and the true flag is
        // passed through to it.
        adapter = new RoadBookAdapter(this, listdata, true);
        /** 设置默认样式模式 **/
        mPullRefreshListView.setMode(Mode.BOTH);
        // 上拉加载更多
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");// 刚下拉时，显示的提示
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载数据");// 刷新时
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("加载");// 下来达到一定距离时，显示的提示

        // getRefreshableView returns the inner ListView, which receives the adapter and the item
        // click listener.
        listView = mPullRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        /** 注册广播接收 **/
        registBroadCast();
        listView.setOnItemClickListener(new RoadBookCollectedItemClickListener(this));
    }

    /**
     * 接收结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result under request code ROADBOOKDETAI is handled. Route data, when
        // present, is passed back to this activity's caller. In both branches the activity
        // finishes with RESULT_OK.
        if (resultCode == RESULT_OK && ROADBOOKDETAI == requestCode) {
            Serializable routeDatas = data.getSerializableExtra("routeDatas");
            if (routeDatas != null) {
                ArrayList<?> collectedLines = (ArrayList<?>) routeDatas;

                Intent intent = new Intent();
                intent.putExtra("routeDatas", collectedLines);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 注销广播 **/
        unregisterReceiver(receiver);
    }

    /** 集成点击事件 **/
    @Override
    @OnClick({ R.id.btnRight, R.id.btnLeft, R.id.layoutHeader })
    public void setViewOnClickListen(View v) {
        // R.id.layoutHeader is bound by the annotation but has no case here, so a click on it
        // falls through and does nothing.
        switch (v.getId()) {
            // 下拉刷新
            case R.id.btnRight:
                // The right button reloads the list from page one, like a pull-down refresh.
                LoadingData(1);
                break;
            // 返回
            case R.id.btnLeft:
                finish();
                break;
        }
    }

    /** 注册监听事件 **/
    public void setViewOnClickListener() {
        // The empty view starts with the no-data message, which requestDataList can replace later
        // through setEmptyMessage.
        mPullRefreshListView.setOnRefreshListener(new RoadBookCollectedPullListener(this));
        setEmptyMessage(getString(R.string.no_data));
    }

    protected Button btnRoadbookCollect;

    final Handler handler = new RoadBookCollectedHandler(this);

    /**
     * The only action the receiver is registered for.
     */
    public static final String ROAD_COLLECTION_CANCEL_ACTION = "broad_collection_cancel_action";

    /**
     * 注册广播
     */
    public void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ROAD_COLLECTION_CANCEL_ACTION);
        // 注册广播
        registerReceiver(receiver, filter);
    }

    /**
     * 广播接收
     */
    public BroadcastReceiver receiver = new CollectionCancelReceiver(this);

    @ViewInject(R.id.btnChoose)
    protected Button btnChoose;

    @ViewInject(R.id.btnCollect)
    protected Button btnCollect;

    /** 评价 **/
    @ViewInject(R.id.btnJudge)
    protected Button btnJudge;

    /** 使用 **/
    protected Button btnUse;
    
    /**
     * The request code that onActivityResult accepts; results under any other code are ignored.
     */
    public static final int  ROADBOOKDETAI = 414;

    @Override
    public int setMyContentView() {
        // BaseActivity takes the layout for this screen from this value.
        return R.layout.activity_roadbook;
    }
}
