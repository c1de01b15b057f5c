/*
 * Builds Android AlertDialogs with fixed 确定/取消 labels or caller-given HTML button texts, and makes
 * a ProgressDialog for the caller to show. Shorter overloads fill in a null title or a dismissing
 * cancel listener and then delegate to a fuller one, so a change to a full method also changes its
 * callers. Each show method builds and shows the dialog in one chain and returns nothing, so
 * afterwards the dialog is reached only through its button listeners. Like any Android dialog,
 * these must be called on the main thread.
 */
package cn.com.veltatec.android.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 对话框。按钮文字可以是HTML（如&lt;font color&gt;），listener为null的按钮只关闭对话框。
 */
public class DialogUtils {

	/**
	 * Plain labels; only the caller-given button texts of the custom dialogs go through
	 * Html.fromHtml.
	 */
	private static final String OK = "确定";

	private static final String CANCEL = "取消";

	/**
	 * 只有确定按钮的提示框
	 */
	public static void showConfirmDialogConfirm(Context context, String title, String msg,
			OnClickListener okListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(OK, okListener).show();
	}

	public static void showConfirmDialogConfirmCancel(Context context, String title, String msg,
			OnClickListener okListener, OnClickListener cancelListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(OK, okListener)
				.setNegativeButton(CANCEL, cancelListener).show();
	}

	/**
	 * 确定执行okListener，取消只关闭对话框
	 */
	public static void showDialog(Context context, String title, String msg,
			OnClickListener okListener) {
		showConfirmDialogConfirmCancel(context, title, msg, okListener, new DismissClickListener());
	}

	/**
	 * The listeners follow the texts: negativeListener for negativeText, positiveListener for
	 * positiveText.
	 */
	public static void showCustomDialog(Context context, View view, String negativeText,
			String positiveText, OnClickListener negativeListener, OnClickListener positiveListener) {
		// Passes a null title on to the full overload, which hands it straight to setTitle.
		showCustomDialog(context, null, view, negativeText, positiveText, negativeListener,
				positiveListener);
	}

	/**
	 * Not cancelable: it closes only through its buttons.
	 */
	public static void showCustomDialog(Context context, String title, View view,
			String negativeText, String positiveText, OnClickListener negativeListener,
			OnClickListener positiveListener) {
		// Html.fromHtml turns markup such as a font tag into styled text, and a plain string
		// passes through unchanged.
		new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setNegativeButton(Html.fromHtml(negativeText), negativeListener)
				.setPositiveButton(Html.fromHtml(positiveText), positiveListener)
				.setCancelable(false).show();
	}

	/**
	 * One button, not cancelable.
	 */
	public static void showCustomDialog(Context context, String title, View view, String text,
			OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setPositiveButton(Html.fromHtml(text), listener).setCancelable(false).show();
	}

	/**
	 * 输入框对话框，确定时由okListener读取输入内容
	 */
	public static void showDialogInput(Context context, EditText editText, OnClickListener okListener) {
		showDialogInput(context, null, editText, okListener);
	}

	public static void showDialogInput(Context context, String title, EditText editText,
			OnClickListener okListener) {
		// The EditText becomes the whole dialog body, and okListener receives only the dialog and
		// the button index, so it must keep its own reference to editText to read the input.
		new AlertDialog.Builder(context).setTitle(title).setView(editText)
				.setPositiveButton(OK, okListener)
				.setNegativeButton(CANCEL, new DismissClickListener()).show();
	}

	/**
	 * okText runs okListener; cancelText only closes the dialog.
	 */
	public static void showSelectDialog(Context context, String title, String msg,
			String cancelText, OnClickListener okListener, String okText) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setNegativeButton(cancelText, new DismissClickListener())
				.setPositiveButton(okText, okListener).show();
	}

	/**
	 * 系统级提示框，可以在Service中弹出（需要SYSTEM_ALERT_WINDOW权限）
	 */
	public static void showSysPromptDialog(Context context, String title, String msg) {
		// create() rather than show(), so the window type can be changed first; the type has to be
		// set before show() adds the window.
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(OK, new DismissClickListener()).create();
		// From Android 8.0 apps may no longer use TYPE_SYSTEM_ALERT for such windows, so
		// TYPE_APPLICATION_OVERLAY is chosen there.
		dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	/**
	 * A progress dialog with the message, not yet shown and not cancelable.
	 */
	public static ProgressDialog getCustomProgressDialog(Context context, String msg) {
		// Only built here: the caller shows it, and because it is not cancelable the caller must
		// also dismiss it, or it stays on screen.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		return dialog;
	}
}
