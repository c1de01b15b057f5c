package com.priterix.qipao.custom;

import android.app.AlertDialog;

/**
 * Told when the confirm button of a custom dialog is pressed; the dialog is handed on and is
 * left open for the listener to close.
 */
public interface OnCustomClickListener {

	void onCustomClickListener(AlertDialog dialog);

}
