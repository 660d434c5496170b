/*
 * Layout resource identifiers; DoubleDirectionSeekBar inflates its child views from one of them.
 */
package com.solnonix.ui_unit;

public final class LayoutIds {
  public static final int activity_main = 0x7f030004;
  public static final int widget_double_direction_seekbar = 0x7f030014;
}
