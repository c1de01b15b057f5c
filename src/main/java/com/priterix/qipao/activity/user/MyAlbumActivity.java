/*
 * Shows the logged-in user's saved album photos in a list, grouped by the day they were taken.
 * initView builds the list and its empty-state label, then calls StartRequest, which shows a
 * dialog and runs AlbumLoadRunnable on a new thread. getDbModel reads the rows and produces one
 * MyAlbumDto per day. Each DTO records the position its first photo takes in the full flattened
 * photo list. A result for request code 326 with RESULT_OK triggers another load, this time with
 * request 1.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.adapter.DayAlbumAdapter;
import com.priterix.qipao.adapter.MyAlbumDto;
import com.priterix.qipao.db.MyAlbum;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.com.veltatec.android.util.PreferenceHelper;

public class MyAlbumActivity extends BaseActivity {
    /**
     * Date format for the day keys in getDbModel; two photos fall in the same group only when they
     * format to the same string.
     */
    public static final String PATTETN = "yyyy-MM-dd";
    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    DayAlbumAdapter adapter;
    @ViewInject(R.id.tv_title_head_text)
    private TextView titleTextView;
    ArrayList<MyAlbumDto> newlist;
    ListView listView;

    /**
     * The click listener and the message handler both get this activity, so their callbacks can
     * reach its fields such as adapter and newlist.
     */
    final AdapterView.OnItemClickListener listener = new AlbumItemClickListener(this);

    final Handler handler = new Handler(new AlbumMessageHandler(this));

    @Override
    public void initValue() {
    }

    @Override
    public void initView() {
        titleTextView.setText(getString(R.string.my_album));
        adapter = new DayAlbumAdapter(this);
        listView = (ListView) findViewById(R.id.lv_list);

        // The empty-state label is added to the ListView's parent, because setEmptyView only
        // switches visibility. It starts GONE so it does not flash before the first load finishes.
        TextView t = new TextView(this);
        t.setText(getString(R.string.empty_list));
        t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.CENTER);
        t.setVisibility(View.GONE);
        t.setTextColor(getResources().getColor(R.color.tx_def));
        ((ViewGroup) listView.getParent()).addView(t);
        listView.setEmptyView(t);
        StartRequest(0);
    }

    /**
     * The query runs on a plain background thread, so any UI update has to go back through
     * handler.
     */
    private void StartRequest(int request){
        showDialog();
        new Thread(new AlbumLoadRunnable(this,request)).start();
    }

    @Override
    @OnClick({R.id.tv_title_bar_left})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(326==requestCode&&RESULT_OK==resultCode)
        {
            StartRequest(1);
        }
    }

    @Override
    public int setMyContentView() {
        return R.layout.my_albume_layout;
    }


    //获取全部数据
    final ArrayList<MyAlbumDto> getDbModel() {
        // The result stays null when the query returns null or throws DbException, so callers must
        // handle null as well as an empty list.
        ArrayList<MyAlbumDto> list = null;
        // Only rows whose userId equals the id stored under "login_success_id" are read, ordered
        // by createDate.
        Selector selector = Selector.from(MyAlbum.class)
                .where("userId", "=", PreferenceHelper.getInteger(MyAlbumActivity.this, "login_success_id"))
                .orderBy("createDate", true);
        SimpleDateFormat sf = new SimpleDateFormat(MyAlbumActivity.PATTETN);
        try {
            List<MyAlbum> dbList = dbUtils.findAll(selector);
            if (dbList == null) return list;
            // Days are keyed by their formatted date, and the comparator decides the order of the
            // groups. Rows keep the query order within a day because they are appended one by one.
            Map<String, ArrayList<MyAlbum>> map = new TreeMap<>(new ReverseStringComparator(this));
            for (MyAlbum r : dbList) {
                String newKey = sf.format(r.getCreateDate());
                if (map.containsKey(newKey)) {
                    ArrayList<MyAlbum> result = map.get(newKey);
                    result.add(r);
                    map.put(newKey, result);
                } else {
                    ArrayList<MyAlbum> tmp = new ArrayList<>();
                    tmp.add(r);
                    map.put(newKey, tmp);
                }
            }
            list = new ArrayList<>();
            int index = 0;
            for (String key : map.keySet()) {
                MyAlbumDto dto = new MyAlbumDto();
                dto.setCreateDate(key);
                ArrayList<MyAlbum> result = map.get(key);
                dto.setDayAlbum(result);
                // listIndex is a running total of the photos in earlier groups. For days holding
                // 3, 2 and 4 photos, the indices are 0, 3 and 5.
                dto.setListIndex(index);
                index += result.size();
                list.add(dto);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


}
