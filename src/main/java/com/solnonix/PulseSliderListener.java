/*
 * Shows the pulse slider's low and high values as whole numbers while they are dragged and saves
 * each one on release. During a drag, a label changes only when the rounded value changes and more
 * than 120 ms have passed since that thumb's last update, so quick drags can skip numbers. The
 * release handler rewrites the label from the slider and stages the float through saveFloat, to be
 * committed in onPause.
 */
package com.solnonix;

import com.solnonix.ui_unit.widget.ValueChangeListener;

class PulseSliderListener implements ValueChangeListener {
    final AlarmSettingsActivity owner;
    long lastLowEventTime;
    long lastHighEventTime;

    PulseSliderListener(AlarmSettingsActivity owner) {
        this.owner = owner;
        lastLowEventTime = 0;
        lastHighEventTime = 0;
    }

    @Override
    public void onLowValueChanged(float oldValue, float newValue) {
        // For example, 71.6 to 72.2 rounds to 72 both times and is ignored; 72.2 to 72.6 goes from
        // 72 to 73 and updates if the time check passes.
        if (Math.round(oldValue) != Math.round(newValue)) {
            // throttle label updates while dragging
            if (System.currentTimeMillis() - lastLowEventTime > 120) {
                owner.pulseLowText.setText(String.valueOf(Math.round(newValue)));
                lastLowEventTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onTouchReleased(boolean low) {
        // low says which thumb was let go; only that thumb's label and key are touched.
        if (low) {
            owner.pulseLowText.setText(String.valueOf(Math.round(owner.pulseSlider.getLowValue())));
            owner.saveFloat(R.string.saved_low_pulse,owner.pulseSlider.getLowValue());
        } else {
            owner.pulseHighText.setText(String.valueOf(Math.round(owner.pulseSlider.getHighValue())));
            owner.saveFloat(R.string.saved_high_pulse,owner.pulseSlider.getHighValue());
        }

    }

    @Override
    public void onHighValueChanged(float oldValue, float newValue) {
        if (Math.round(oldValue) != Math.round(newValue)) {
            // throttle label updates while dragging
            if (System.currentTimeMillis() - lastHighEventTime > 120) {
                owner.pulseHighText.setText(String.valueOf(Math.round(newValue)));
                lastHighEventTime = System.currentTimeMillis();
            }
        }
    }
}
