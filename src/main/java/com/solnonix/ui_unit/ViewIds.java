/*
 * View identifiers that DoubleDirectionSeekBar passes to findViewById for its background, progress
 * and both thumb views.
 */
package com.solnonix.ui_unit;

public final class ViewIds {
  public static final int rl_seekbar = 0x7f0a008a;
  public static final int iv_bg = 0x7f0a008b;
  public static final int iv_process = 0x7f0a008c;
  public static final int tv_low_value = 0x7f0a008d;
  public static final int tv_high_value = 0x7f0a008e;
  public static final int action_settings = 0x7f0a0092;
}
