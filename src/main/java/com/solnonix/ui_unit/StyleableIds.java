/*
 * Attribute id array that DoubleDirectionSeekBar reads through obtainStyledAttributes, with each
 * attribute's index inside that array.
 */
package com.solnonix.ui_unit;

public final class StyleableIds {
  public static final int[] DoubleDirectionSeekBar = {
    0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
  };
  public static final int DoubleDirectionSeekBar_low_value = 0;
  public static final int DoubleDirectionSeekBar_high_value = 1;
  public static final int DoubleDirectionSeekBar_lowest_value = 2;
  public static final int DoubleDirectionSeekBar_highest_value = 3;
}
