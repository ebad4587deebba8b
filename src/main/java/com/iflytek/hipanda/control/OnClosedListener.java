/*
 * Single-method callback interface whose onClosed takes no arguments and returns nothing.
 */
package com.iflytek.hipanda.control;

public interface OnClosedListener
{
  public abstract void onClosed();
}
