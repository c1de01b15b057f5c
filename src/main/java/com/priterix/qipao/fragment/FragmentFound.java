/*
 * Shows a paged list of road books for a city and a list flag (SameCity, Mine or Collected), with
 * pull-down to reload and pull-up to load the next page. Each load runs buildRequest and then
 * requestList, which sends a GET. RoadBookListCallback appends the reply to roadBooks, advances
 * pageNumber and posts what=5 so that MessageHandler closes the dialog and ends the refresh
 * animation. A reload resets pageNumber to 1 and roadBooks to a fresh list before the request is
 * built. Tapping a row fetches that book's detail. CollectChangeReceiver, registered in initView
 * and unregistered in onDestroyView, patches collection counts.
 */
package com.priterix.qipao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ParamUtils;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshBase;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.arealistview.SelectAreaActivity;
import com.priterix.qipao.arealistview.SysAreaBean;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.receive.AddAppraiseDto;
import com.priterix.qipao.dto.json.receive.CityPageQueryDto;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.priterix.qipao.roadbook.RoadBookAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现--路书
 */
public class FragmentFound extends BaseFragment {
   /**
    * Also used as the log tag by RoadBookListCallback and RoadBookDetailCallback.
    */
   static final String TAG = FragmentFound.class.getSimpleName();

   @ViewInject(R.id.tv_city)
   protected TextView cityText;

   /**
    * Rebuilt by every buildRequest call, and each caller passes it to requestList straight after.
    */
   private CityPageQueryDto listRequest;
   /**
    * Changed only in onOptionsItemSelected; buildRequest copies it into each new request.
    */
   private String listFlag = "SameCity";//查询标识

   /**
    * Package-private because RoadBookDetailCallback reads it for the detail screen's extras.
    */
   String cityName;
   private String cityCode;
   /**
    * The next page to request, starting at 1. RoadBookListCallback adds one after each non-empty
    * page, so after pages 1 and 2 have loaded, a pull-up asks for page 3.
    */
   int pageNumber = 1;

   /**
    * The no-argument Handler constructor binds it to the looper of the thread that creates the
    * fragment, so its messages are handled there.
    */
   final Handler handler = new MessageHandler(this);

   PullToRefreshListView refreshListView;
   private ListView listView;
   private TextView emptyView;
   RoadBookAdapter roadBookAdapter;
   /**
    * Starts out null. Reloads replace it with CollectionUtil.init(), and RoadBookListCallback
    * replaces it with a de-duplicated list that it hands to the adapter through setData.
    */
   List<RoadBookRspDto> roadBooks;
   /**
    * 获取列表并处理
    */
   private void requestList(CityPageQueryDto listRequest) {
      // getActivity is null once the fragment is detached; in that case nothing is sent and no
      // message is posted.
      if (getActivity() != null) {
         if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showLongToast(getActivity(), getActivity().getResources().getString(R.string.bad_network));
            // what=5 makes MessageHandler dismiss the dialog and end the refresh animation even
            // though no request was made.
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
         } else {
            String postRequest = JSON.toJSONString(listRequest);
            // The request DTO is turned into JSON and then into a key/value map, so its fields can
            // be merged with the time entry into the params that CyclingUtils builds.
            Map<String, String> map = ParamUtils.parseKeyAndValueToMap(postRequest);

            final String postTime = String.valueOf(System.currentTimeMillis());
            LogUtil.e(TAG, "城市code==============>>>>>>>>>>>>>>>>>>>>>" + cityCode);
            map.put("time", postTime);
            RequestParams params = CyclingUtils.getGetHeadRequestParams(getActivity(), map);
            // A separate HttpUtils with the same five-second cache expiry is used here instead of
            // the inherited httpUtils.
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(5 * 1000);

            RoadBookListCallback callback = new RoadBookListCallback(this);
            httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.roadbooksUrl,
                  params, callback);
         }
      }
   }

   /**
    * Registered in initView and unregistered in onDestroyView, which gives one registration and
    * one unregistration per created view.
    */
   public BroadcastReceiver receiver = new CollectChangeReceiver(this);

   /**
    * Sizes the text view to fill the list and centres the message. setEmptyView makes the list
    * show it only while the adapter has no rows.
    */
   void showEmptyMessage(String message) {
      emptyView.setText(message);
      emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
      emptyView.setGravity(Gravity.CENTER);
      refreshListView.setEmptyView(emptyView);
   }

   public void registBroadCast() {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("broad_record_change_action");
      getActivity().registerReceiver(receiver, intentFilter);
   }

   /**
    * listIndex is only carried through to RoadBookDetailCallback, which puts it into the detail
    * activity's extras.
    */
   final void fetchRoadBookDetail(final String bookId, final int listIndex) {
      if (!NetworkUtil.isNetworkAvailable(getActivity())) {
         ToastUtil.showLongToast(getActivity(), getString(R.string.bad_network));
         refreshListView.onRefreshComplete();
      } else {
         //Loading data
         ProgressDialog progressDialog = new ProgressDialog(getActivity());
         progressDialog.setCancelable(false);
         progressDialog.setMessage(getActivity().getString(R.string.loading_data));
         progressDialog.show();

         //param
         AddAppraiseDto addAppraiseDto = new AddAppraiseDto();
         addAppraiseDto.setBookId(bookId);
         String postRequest = JSON.toJSONString(addAppraiseDto);

         final String postTime = String.valueOf(System.currentTimeMillis());
         Map<String, String> map = new HashMap<String, String>();
         map.put("time", postTime);
         RequestParams params = CyclingUtils.getGetHeadRequestParams(getActivity(), map);

         // The book id is appended as a path segment; for example, book 42 requests
         // roadbooksUrl/42.
         sendGetHeadHttpUtils(HttpRequest.HttpMethod.GET,
               ApiUrls.roadbooksUrl + "/" + bookId, params, new RoadBookDetailCallback(this, progressDialog, listIndex));
      }
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Toast.makeText(getActivity(), "menu text is "
            + item.getTitle() + "item.getItemId()" + item.getItemId(), 1000).show();
      // Item ids 1, 2 and 3 switch the list to Mine, Collected and SameCity. Each one resets to
      // page 1 with an empty list before building the request, so rows of the old list are not
      // kept.
      switch (item.getItemId()) {
         case 1:
            listFlag = "Mine";
            pageNumber = 1;
            roadBooks = CollectionUtil.init();
            buildRequest();
            requestList(listRequest);
            break;
         case 2:
            pageNumber = 1;
            roadBooks = CollectionUtil.init();
            listFlag = "Collected";
            buildRequest();
            requestList(listRequest);
            break;
         case 3:
            listFlag = "SameCity";
            pageNumber = 1;
            roadBooks = CollectionUtil.init();
            buildRequest();
            requestList(listRequest);
            break;
         default:
            break;
      }
      return super.onOptionsItemSelected(item);
   }
   /**
    * ViewUtils.inject in BaseFragment binds these four view ids to this method. Only the right
    * title button and choose have their own cases.
    */
   @OnClick({R.id.title_bar_right_btn, R.id.title_bar_left_btn, R.id.activity_book_ly_map, R.id.choose})
   @Override
   public void setViewOnClickListen(View v) {
      switch (v.getId()) {
         case R.id.title_bar_right_btn:
            showDialog();
            // Type 1 performs the same full reload as a pull-down.
            LoadingData(1);
            break;
         case R.id.choose:
            Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
            intent.putExtra("cityAdd", cityName);
            // Request code 110 matches the case in onActivityResult that reads the chosen area.
            startActivityForResult(intent, 110);
            break;
         default:
            break;
      }

   }

   /**
    * Type 1 restarts from page 1 with an empty list. Type 2 keeps pageNumber and roadBooks, so the
    * next page is appended. Any other value does nothing. synchronized stops the reset and request
    * build of two calls from interleaving.
    */
   public synchronized void LoadingData(int type) {
      if (type == 1) {//下拉
         pageNumber = 1;
         roadBooks = CollectionUtil.init();
         buildRequest();
         requestList(listRequest);
      } else if (type == 2) {//上拉
         buildRequest();
         requestList(listRequest);
      }
   }

   @Override
   public int setMyContentView() {
      return R.layout.fragment_found;
   }

   @Override
   public void initView(View view) {
      //list
      emptyView = new TextView(getActivity());
      refreshListView = (PullToRefreshListView) view.findViewById(R.id.roadbookLst);

      // Must run after refreshListView is found, because it installs the refresh listener and the
      // empty view on it.
      setViewOnClickListener();

      //update from location data
      cityText.setText(CyclingApplication.localInfo.getLocalCity());
      // roadBooks may still be null here; later lists reach the adapter through setData in
      // RoadBookListCallback.
      roadBookAdapter = new RoadBookAdapter(getActivity(), roadBooks, false);
      //set mode
      refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
      //set label
      refreshListView.getLoadingLayoutProxy(false, true).
            setPullLabel(getActivity().getString(R.string.pull_refresh_label));
      refreshListView.getLoadingLayoutProxy(false, true).
            setRefreshingLabel(getActivity().getString(R.string.refreshing_label));
      refreshListView.getLoadingLayoutProxy(false, true).
            setReleaseLabel(getActivity().getString(R.string.release_refresh_label));

      //setListData
      listView = refreshListView.getRefreshableView();
      listView.setAdapter(roadBookAdapter);
      roadBookAdapter.notifyDataSetChanged();
      //registBroadcast
      registBroadCast();
      listView.setOnItemClickListener(new RoadBookItemClickListener(this));
   }

   /**
    * The page size is fixed at 10. A blank cityCode leaves the DTO's cityCode unset.
    */
   void buildRequest() {
      listRequest = new CityPageQueryDto();
      listRequest.setPageNumber(pageNumber);
      listRequest.setListFlag(listFlag);
      if (!StringHelper.isBlank(cityCode)) {
         listRequest.setCityCode(cityCode);
      }
      listRequest.setPageSize(10);
   }
   /**
    * Used by PullRefreshListener for the last-updated label, showing the current date and time in
    * abbreviated form.
    */
   final String formatRefreshTime() {
      return DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
   }
   @Override
   public void initValue() {
      //1. get cityname,define
      cityCode = String.valueOf(CyclingApplication.localInfo.getLocalCode());
      cityName = CyclingApplication.localInfo.getLocalCity();
      LogUtil.e(TAG, "城市code==============>>>>>>>>>>>>>>>>>>>>>" + cityCode);
      //if no network, just show empty message
      if (!NetworkUtil.isNetworkAvailable(getActivity())) {
         showEmptyMessage(getString(R.string.no_network));
      } else {
         // The dialog shown here is closed by RoadBookListCallback, or by MessageHandler once
         // what=5 arrives.
         showDialog();
         buildRequest();
         requestList(listRequest);
      }
   }

   public void setViewOnClickListener() {
      refreshListView.setOnRefreshListener(new PullRefreshListener(this));
      // This hint stays until a load replaces the text, for example with the end-of-list message.
      showEmptyMessage(getString(R.string.empty_hint_label));
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (resultCode == Activity.RESULT_OK) {
         switch (requestCode) {
            case 110:
               Bundle bundle = data.getExtras();
               //change a area offer a new request
               if (!CommonUtils.isEmpty(bundle)) {
                  // The chosen area replaces both the shown name and the code, and the list
                  // restarts from page 1 for that city.
                  SysAreaBean area = (SysAreaBean) bundle.getSerializable("SELECT_AREA_ACTIVITY_SELECT_AREA");
                  cityText.setText(area.getName());
                  cityName = area.getName();
                  cityCode = area.getCode();
                  LogUtil.e("TAG", "citycode==========" + cityCode);
                  //show dialog and refresh
                  roadBooks = CollectionUtil.init();
                  pageNumber = 1;
                  buildRequest();
                  showDialog();
                  requestList(listRequest);
               } else {
                  // With no extras, any showing dialog is closed and the list is left as it was.
                  missDialog();
               }
               break;
            default:
               break;
         }
      }
   }
   @Override
   public void onDestroyView() {
      // Pairs with the registBroadCast call in initView, so the receiver lives only as long as
      // this fragment's view.
      getActivity().unregisterReceiver(receiver);
      super.onDestroyView();
   }
}
