/*
 * Builds a full-width share popup from the share_view layout: the confirm button runs the caller's
 * listener, the cancel button dismisses the popup, and a released touch above the share panel
 * dismisses it too. The popup is focusable and sits on a translucent dark background.
 */
package com.priterix.qipao.activity.baidu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.priterix.qipao.R;

public class SharePopupWindow extends PopupWindow {
	
	View contentView ;
	final RidingMapFragment host;
	
	private Button confirmButton ; 
	
	private Button cancelButton; 

	public SharePopupWindow(RidingMapFragment host, final Activity context, final View.OnClickListener itemsOnClick) {
		super(context); 
		
		this.host = host;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.share_view, null);
		
		confirmButton = (Button)contentView.findViewById(R.id.shareBtnTrue);
		cancelButton = (Button)contentView.findViewById(R.id.shareBtnCancel);
		
	    confirmButton.setOnClickListener(itemsOnClick); 
	    cancelButton.setOnClickListener(new SharePopupCancelListener(this, host)); 
		
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key events such as back while it is shown.
		this.setFocusable(true);
		
		// The colour is ARGB: alpha 0xb0 (176 of 255) over black, a dim, partly see-through
		// backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);    
	    this.setBackgroundDrawable(dw);
	    
	    contentView.setOnTouchListener(new SharePopupTouchListener(this, host));

	}
	
	
}
