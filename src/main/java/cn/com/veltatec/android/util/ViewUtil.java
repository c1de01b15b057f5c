package cn.com.veltatec.android.util;

import android.widget.TextView;

public class ViewUtil {

	/**
	 * Sets the text, with null shown as empty; does nothing without a view.
	 */
	public static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(StringHelper.nullStrToEmpty(text));
		}
	}
}
