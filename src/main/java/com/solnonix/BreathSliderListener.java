/*
 * Keeps the breath slider's two number labels in step while dragging and saves a thumb's value
 * when it is let go. Release always rewrites the label from the slider, which repairs any update
 * the 80 ms throttle dropped. It then stages the float through saveFloat for the commit in
 * onPause.
 */
package com.solnonix;

import com.solnonix.ui_unit.widget.ValueChangeListener;

class BreathSliderListener implements ValueChangeListener {
    final AlarmSettingsActivity owner;
    long lastLowEventTime;
    long lastHighEventTime;

    BreathSliderListener(AlarmSettingsActivity owner){
        this.owner = owner;
        lastLowEventTime = 0;
        lastHighEventTime = 0;
    }

    @Override
    public void onLowValueChanged(float oldValue, float newValue) {
        // Only a change of whole number counts. For example, 12.4 to 12.6 goes from 12 to 13 and
        // may update, while 12.6 to 12.9 stays at 13 and is ignored. The first change always
        // passes because the timestamp starts at zero.
        if (Math.round(oldValue) != Math.round(newValue)) {
            // throttle label updates while dragging
            if (System.currentTimeMillis() - lastLowEventTime > 80) {
                owner.breathLowText.setText(String.valueOf(Math.round(newValue)));
                lastLowEventTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onTouchReleased(boolean low) {
        if (low) {
            owner.breathLowText.setText(String.valueOf(Math.round(owner.breathSlider.getLowValue())));
            // The raw float is stored, not the rounded label value; for example, 13.4 is saved
            // while 13 is shown.
            owner.saveFloat(R.string.saved_low_breath,owner.breathSlider.getLowValue());
        } else {
            owner.breathHighText.setText(String.valueOf(Math.round(owner.breathSlider.getHighValue())));
            owner.saveFloat(R.string.saved_high_breath, owner.breathSlider.getHighValue());
        }

    }

    /**
     * Writes lastHighEventTime, so this throttle is separate from the low handler's.
     */
    @Override
    public void onHighValueChanged(float oldValue, float newValue) {
        if (Math.round(oldValue) != Math.round(newValue)) {
            // throttle label updates while dragging
            if (System.currentTimeMillis() - lastHighEventTime > 80) {
                owner.breathHighText.setText(String.valueOf(Math.round(newValue)));
                lastHighEventTime = System.currentTimeMillis();
            }
        }
    }
}
