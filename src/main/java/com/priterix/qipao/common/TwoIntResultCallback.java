/*
 * Callback that hands two integer results back to its caller at once.
 */
package com.priterix.qipao.common;

public abstract interface TwoIntResultCallback
{
  public abstract void retResult(int first, int second);
}
