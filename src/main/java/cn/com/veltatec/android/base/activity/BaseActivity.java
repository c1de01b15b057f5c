/*
 * Fixes the setup order for subclasses: after the platform onCreate, each activity sets its
 * content view, then its values, then its views, then its click listeners.
 */
package cn.com.veltatec.android.base.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView();
		initValue();
		initView();
		setViewOnClickListen();
	}

	public abstract void setMyContentView();

	public abstract void initValue();

	public abstract void initView();

	public abstract void setViewOnClickListen();
}
