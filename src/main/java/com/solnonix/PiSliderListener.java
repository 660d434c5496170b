/*
 * Mirrors the PI slider into its two one-decimal labels while dragging and saves the thumb's float
 * when it is released. During a drag, a thumb updates its label only when its value moves to
 * another tenth and more than 120 ms have passed since that thumb's last update. Release writes
 * the exact current value to the label and stages it through saveFloat for the commit in onPause.
 */
package com.solnonix;

import com.solnonix.ui_unit.widget.ValueChangeListener;

class PiSliderListener implements ValueChangeListener {
    final AlarmSettingsActivity owner;
    long lastLowEventTime;
    long lastHighEventTime;

    PiSliderListener(AlarmSettingsActivity owner) {
        this.owner = owner;
        lastLowEventTime = 0;
        lastHighEventTime = 0;
    }

    @Override
    public void onLowValueChanged(float oldValue, float newValue) {
        // Scaling by 10 before rounding compares tenths: 0.34 to 0.36 becomes 3 against 4 and
        // counts, while 0.36 to 0.38 stays at 4 and is skipped.
        if (Math.round(oldValue * 10) != Math.round(newValue * 10)) {
            // throttle label updates while dragging
            if (System.currentTimeMillis() - lastLowEventTime > 120) {
                owner.piLowText.setText(String.format("%.1f", newValue));
                lastLowEventTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onTouchReleased(boolean low) {
        if (low) {
            // Rewriting the label here catches up any step the throttle skipped, so the label ends
            // at the slider's final value.
            owner.piLowText.setText(String.format("%.1f", owner.piSlider.getLowValue()));
            owner.saveFloat(R.string.saved_low_pi, owner.piSlider.getLowValue());
        } else {
            owner.piHighText.setText(String.format("%.1f", owner.piSlider.getHighValue()));
            owner.saveFloat(R.string.saved_high_pi, owner.piSlider.getHighValue());
        }
    }

    @Override
    public void onHighValueChanged(float oldValue, float newValue) {
        // Uses the same 120 ms self-throttle as the low handler, with its own timestamp field.
        if (Math.round(oldValue * 10) != Math.round(newValue * 10)) {
            // throttle label updates while dragging
            if (System.currentTimeMillis() - lastHighEventTime > 120) {
                owner.piHighText.setText(String.format("%.1f", newValue));
                lastHighEventTime = System.currentTimeMillis();
            }
        }
    }
}
