/*
 * Null-tolerant EditText helpers: a read returns an empty string for a null view or text, and a
 * write skips null views and values that StringHelper judges blank.
 */
package cn.com.veltatec.android.util;

import android.text.Editable;
import android.widget.EditText;

public class EditTextUtil {

	public static String getText(EditText editText) {

		if (editText == null) {
			return "";
		}
		Editable editable = editText.getText();
		return editable == null ? "" : editable.toString();
	}

	public static void setText(EditText editText, String strValue) {

		// A blank value leaves the existing text in place instead of clearing it.
		if (editText == null || StringHelper.isBlank(strValue)) {
			return;
		}
		editText.setText(strValue);
	}

	public static void setFocusable(EditText editText) {

		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}
}
