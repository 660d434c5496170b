/*
 * Callbacks from DoubleDirectionSeekBar with old and new values, plus which thumb was released.
 */
package com.solnonix.ui_unit.widget;

public interface ValueChangeListener {
    public void onLowValueChanged(float oldValue, float newValue);
    public void onTouchReleased(boolean isLowValue);
    public void onHighValueChanged(float oldValue, float newValue);
}
