/*
 * Callback that hands a single integer result back to its caller.
 */
package com.priterix.qipao.common;

public abstract interface IntResultCallback
{
  public abstract void retResult(int result);
}
