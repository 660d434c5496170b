/*
 * Updates the stat slider's whole-number labels as either thumb moves and saves the released
 * thumb's float. During a drag, a label changes only when the rounded value changes and the
 * current time is more than 120 ms past that thumb's timestamp field. On release, the label is
 * rewritten from the slider and the float is staged through saveFloat, which onPause later
 * commits.
 */
package com.solnonix;

import com.solnonix.ui_unit.widget.ValueChangeListener;

class StatSliderListener implements ValueChangeListener {
    final AlarmSettingsActivity owner;
    long lastLowEventTime;
    long lastHighEventTime;

    StatSliderListener(AlarmSettingsActivity owner) {
        this.owner = owner;
        lastLowEventTime = 0;
        lastHighEventTime = 0;
    }

    @Override
    public void onLowValueChanged(float oldValue, float newValue) {
        // Because of rounding, 95.4 to 95.6 moves the label from 95 to 96, while 95.6 to 95.9
        // leaves it alone.
        if (Math.round(oldValue) != Math.round(newValue)) {
            if (System.currentTimeMillis() - lastLowEventTime > 120) {
                owner.statLowText.setText(String.valueOf(Math.round(newValue)));
            }
        }
    }

    @Override
    public void onTouchReleased(boolean low) {
        // Release reads the slider directly rather than the callback values, so the label shows
        // the final value even after skipped drag updates.
        if (low) {
            owner.statLowText.setText(String.valueOf(Math.round(owner.statSlider.getLowValue())));
            owner.saveFloat(R.string.saved_low_stat, owner.statSlider.getLowValue());
        } else {
            owner.statHighText.setText(String.valueOf(Math.round(owner.statSlider.getHighValue())));
            owner.saveFloat(R.string.saved_high_stat,owner.statSlider.getHighValue());
        }

    }

    @Override
    public void onHighValueChanged(float oldValue, float newValue) {
        if (Math.round(oldValue) != Math.round(newValue)) {
            if (System.currentTimeMillis() - lastHighEventTime > 120) {
                owner.statHighText.setText(String.valueOf(Math.round(newValue)));
            }
        }
    }

}
