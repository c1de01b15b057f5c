/*
 * Bottom menu for the riding screen. It inflates pop_menu, sends GPS-button clicks to the caller's
 * listener, and uses a PopupDismissClickListener for the cancel button. The popup is full width
 * and as tall as its content. It is focusable, has a translucent dark background, and a touch
 * listener on its content view closes it when the user taps above the button area.
 */
package com.priterix.qipao.activity.baidu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.priterix.qipao.R;

public class MenuPopupWindow extends PopupWindow {

	private Button gpsButton, cancelButton;
	View contentView;
	final StartRidingActivity activity;

	public MenuPopupWindow(StartRidingActivity startRidingActivity, Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		activity = startRidingActivity;
		// 初始化菜单布局
		LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater1.inflate(R.layout.pop_menu, null);
		contentView = view;
		gpsButton = (Button) contentView.findViewById(R.id.gpsButton);
		cancelButton = (Button) contentView.findViewById(R.id.cancelButton);

		// 设置按钮监听
		gpsButton.setOnClickListener(itemsOnClick);
		cancelButton.setOnClickListener(new PopupDismissClickListener(this, activity));
		// 设置弹出窗口的View
		// 1、加载菜单的布局
		setContentView(contentView);
		// 2、设置宽高
		setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 3、设置背景
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		// 4、设置touch事件
		contentView.setOnTouchListener(new PopupTouchListener(this, activity));

	}

}
