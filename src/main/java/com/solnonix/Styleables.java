/*
 * Holds attribute-id arrays for three custom view styleables. Each array is followed by index
 * constants that give the position of one attribute in that array, the form that TypedArray
 * lookups from obtainStyledAttributes use.
 */
package com.solnonix;

public final class Styleables {

    public static final int[] ButtonBarContainerTheme={ 2130771972, 2130771973 };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
    /**
     * The index constants are listed by name, not by position: low_value is slot 0, high_value is
     * 1, lowest_value is 2 and highest_value is 3.
     */
    public static final int[] DoubleDirectionSeekBar={ 2130771968, 2130771969, 2130771970, 2130771971 };
        public static final int DoubleDirectionSeekBar_high_value=1;
        public static final int DoubleDirectionSeekBar_highest_value=3;
        public static final int DoubleDirectionSeekBar_low_value=0;
        public static final int DoubleDirectionSeekBar_lowest_value=2;
    public static final int[] ParamMonitor={ 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979 };
        public static final int ParamMonitor_highAlarmLimit=1;
        public static final int ParamMonitor_highAlarmMessage=2;
        public static final int ParamMonitor_lowAlarmLimit=0;
        public static final int ParamMonitor_lowAlarmMessage=3;
        public static final int ParamMonitor_tip=4;
        public static final int ParamMonitor_tipDrawableLeft=5;
}
