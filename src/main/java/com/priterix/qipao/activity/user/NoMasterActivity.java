/*
 * A static screen with a title and a back button that closes it. The link text opens the web_url
 * address in a viewer through a VIEW intent.
 */
package com.priterix.qipao.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priterix.qipao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NoMasterActivity extends Activity {

	@ViewInject(R.id.sb_title)
	TextView titleTextView;
	
	@OnClick({R.id.btn_left,R.id.copyTextView})
	public void myclick(View v){
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.copyTextView:
			Intent intent =new Intent();
            intent.setAction("android.intent.action.VIEW"); 
            intent.setData(Uri.parse(getString(R.string.web_url)));
            startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_master);
		// Views must be injected before the title is set.
		ViewUtils.inject(this);
		titleTextView.setText(getString(R.string.title_activity_no_master));
	}
	
}
