/*
 * Handles an HTTP request whose result is a file. On success it decodes the image at filePath,
 * saves it through StorageUtils as headPortrait_bike.png and restarts the main activity. On
 * failure it shows the error and restarts the main activity as well, so both outcomes end on that
 * screen. Start and progress events are only logged.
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

final class HeadPortraitSaveCallback extends RequestCallBack<File>
{
  final String filePath;
  final Context context;

  HeadPortraitSaveCallback(String filePath, Context context)
  {
    this.filePath = filePath;
    this.context = context;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    // The error is shown first; the restart that follows runs whether or not the picture arrived.
    CyclingUtils.showResponseError(this.context, error);
    CyclingUtils.restartMainActivity(this.context);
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
    // Decodes from filePath, not from responseInfo.result, so filePath must be where the request
    // wrote its file; decodeFile returns null when the file cannot be decoded.
    Bitmap bitmap = BitmapFactory.decodeFile(this.filePath);
    StorageUtils.saveImage(this.context, "headPortrait_bike.png", bitmap);
    CyclingUtils.restartMainActivity(this.context);
    LogUtil.e(CyclingUtils.logTag, "headportrait save onSuccess");
  }
}
