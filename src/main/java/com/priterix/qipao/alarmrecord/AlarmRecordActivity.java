/*
 * Lists the stored alarm records as one text row each, newest first, in a plain ArrayAdapter;
 * initView sets the empty view before initValue fills the list, so a list with no rows shows the
 * empty text.
 */
package com.priterix.qipao.alarmrecord;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.db.AlarmRecord;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录：列出设备上报后保存在 alarm_record 表中的告警，最新的在前。
 */
public class AlarmRecordActivity extends BaseActivity {
	private static final String TAG = AlarmRecordActivity.class.getSimpleName();

	@ViewInject(R.id.lv_alarm_record)
	private ListView alarmList;

	@ViewInject(R.id.tv_alarm_record_empty)
	private TextView emptyView;

	@Override
	public int setMyContentView() {
		return R.layout.activity_alarm_record;
	}

	@Override
	public void initView() {
		alarmList.setEmptyView(emptyView);
	}

	@Override
	public void initValue() {
		List<String> rows = new ArrayList<String>();
		try {
			// 表在第一条告警保存前不存在，此时findAll返回null
			List<AlarmRecord> records = dbUtils.findAll(Selector.from(AlarmRecord.class).orderBy("time", true));
			if (!CollectionUtil.isEmpty(records)) {
				// One formatter serves all rows of a load; it uses the device's default locale and
				// time zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for (AlarmRecord record : records) {
					// A null type prints as nothing after the label, so the row still shows its
					// time.
					rows.add(format.format(record.getTime()) + "  报警类型：" + (record.getType() == null ? "" : record.getType()));
				}
			}
		} catch (DbException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		// The adapter is set even when the query failed or found nothing; the list is then empty
		// and the empty view shows.
		alarmList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	@OnClick({ R.id.title_bt_back })
	public void setViewOnClickListen(View v) {
		// Bound only to the title back button, so any click delivered here closes the screen.
		finish();
	}
}
