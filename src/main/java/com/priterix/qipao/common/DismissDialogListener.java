/*
 * Dialog button handler that dismisses the dialog for any button. It keeps the PhoneExistCallback
 * that created it.
 */
package com.priterix.qipao.common;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final PhoneExistCallback callback;

  DismissDialogListener(PhoneExistCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
