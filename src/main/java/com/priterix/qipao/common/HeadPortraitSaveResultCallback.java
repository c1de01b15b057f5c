/*
 * Handles an HTTP request whose result is a file and reports the outcome to an IntResultCallback.
 * On success it decodes the image at filePath and saves it as headPortrait_bike.png. On failure it
 * shows the error through CyclingUtils. The callback receives 1 after either outcome, and start
 * and progress are only logged.
 */
package com.priterix.qipao.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StorageUtils;

final class HeadPortraitSaveResultCallback extends RequestCallBack<File>
{
  final String filePath;
  final Context context;
  final IntResultCallback callback;

  HeadPortraitSaveResultCallback(String filePath, Context context, IntResultCallback callback)
  {
    this.filePath = filePath;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    CyclingUtils.showResponseError(this.context, error);
    // This sends the same value, 1, as onSuccess, so the number tells the receiver only that the
    // request has ended; the error has already been shown.
    this.callback.retResult(1);
  }

  @Override
  public void onLoading(long total, long current, boolean isUploading)
  {
    LogUtil.e(CyclingUtils.logTag, "onLoadingonLoadingonLoadingonLoadingonLoading");
  }

  @Override
  public void onStart()
  {
    LogUtil.e(CyclingUtils.logTag, "onStartonStartonStartonStartonStartonStart");
  }

  @Override
  public void onSuccess(ResponseInfo<File> responseInfo)
  {
    // The bitmap comes from filePath rather than from responseInfo.result. If decodeFile returns
    // null, that null is still passed to StorageUtils.saveImage.
    Bitmap bitmap = BitmapFactory.decodeFile(this.filePath);
    StorageUtils.saveImage(this.context, "headPortrait_bike.png", bitmap);
    this.callback.retResult(1);
    LogUtil.e(CyclingUtils.logTag, "headportrait save onSuccess");
  }
}
