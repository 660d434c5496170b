/*
 * Compound view that shows one numeric value and raises an alarm when the value falls below the
 * low limit or reaches the high limit. Limits and texts come from XML attributes or setters.
 * setValue checks the value against them, swaps the alarm text and background, and vibrates once
 * on each entry into alarm, re-arming only after a normal value. A NaN limit or NaN value means no
 * check.
 */
package com.solnonix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonix.R;
import com.solnonix.Styleables;
import com.solnonix.manager.VibrationService;

public class ParamMonitor extends RelativeLayout {
    /**
     * NaN means no limit, and it is also the attribute default, so an unset limit is never
     * checked.
     */
    private float highAlarmLimit = Float.NaN;
    private float lowAlarmLimit = Float.NaN;
    private CharSequence highAlarmText;
    private CharSequence lowAlarmText;
    private CharSequence tipText;
    private boolean showLowAlarm = true;
    private boolean showHighAlarm = true;

    private TextView contentView;
    private TextView alarmView;
    private TextView tipView;

    private float value;

    private VibrationService alarmVibration;
    /**
     * True while a vibration is allowed. It is cleared after vibrating and set again when the
     * value returns within limits, so a value that stays out of range vibrates only once.
     */
    private boolean alarmActive = true;

    public ParamMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(context, attrs);
        this.alarmVibration = new VibrationService(this.getContext());
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Inflates into this view itself, so the child views looked up next belong to it.
        LayoutInflater.from(this.getContext()).inflate(R.layout.widget_param_monitor, this);

        contentView = (TextView) findViewById(R.id.tvContent);
        alarmView = (TextView) findViewById(R.id.tvAlarm);
        tipView = (TextView) findViewById(R.id.tvTip);

        // get data
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.ParamMonitor);

        this.highAlarmLimit = array.getFloat(Styleables.ParamMonitor_highAlarmLimit, Float.NaN);
        this.lowAlarmLimit = array.getFloat(Styleables.ParamMonitor_lowAlarmLimit, Float.NaN);

        this.highAlarmText = array.getText(Styleables.ParamMonitor_highAlarmMessage);
        this.lowAlarmText = array.getText(Styleables.ParamMonitor_lowAlarmMessage);

        tipText = array.getText(Styleables.ParamMonitor_tip);

        Drawable tipDrawable = array.getDrawable(Styleables.ParamMonitor_tipDrawableLeft);
        // Recycled only after every attribute, the drawable included, has been read, since the
        // array cannot be used afterwards.
        array.recycle();

        tipView.setText((tipText != null) ? tipText : "");

        // set up drawables
        if (tipDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            tipDrawable.setBounds(0, 0, tipDrawable.getMinimumWidth(), tipDrawable.getMinimumHeight());
            tipView.setCompoundDrawables(tipDrawable, null, null, null);
        }
    }

    @SuppressWarnings("unused")
    public float getHighAlarmLimit() {
        return highAlarmLimit;
    }

    @SuppressWarnings("unused")
    public float getLowAlarmLimit() {
        return this.lowAlarmLimit;
    }

    public float getValue() {
        return value;
    }

    public void setHighAlarmLimit(float value) {
        this.highAlarmLimit = value;
    }

    public void setLowAlarmLimit(float value) {
        this.lowAlarmLimit = value;
    }

    /**
     * Turning the check off takes effect on the next setValue; the current display is unchanged
     * until then.
     */
    public void setShowHighAlarm(boolean alarm) {
        this.showHighAlarm = alarm;
    }

    public void setShowLowAlarm(boolean alarm) {
        this.showLowAlarm = alarm;
    }

    public void setValue(float value) {
        this.value = value;

        boolean paramLow = false;
        boolean paramHigh = false;
        // A NaN value leaves both flags false, so any alarm is cleared and vibration is re-armed.
        if (!Float.isNaN(value)) {
            if (!Float.isNaN(lowAlarmLimit) && showLowAlarm) {
                paramLow = value < lowAlarmLimit;
            }

            if (!Float.isNaN(highAlarmLimit) && showHighAlarm) {
                // The high limit itself alarms and the low limit does not: with limits 90 and 100,
                // the values 90 and 99.9 are normal and 100 alarms.
                paramHigh = value >= highAlarmLimit;
            }
        }


        boolean paramWarning = paramLow || paramHigh;
        if (paramWarning) {
            // If both fire, as when the low limit is above the high one, the low text wins.
            if (paramLow) {
                alarmView.setText((lowAlarmText != null) ? lowAlarmText : "");
            }
            else if (paramHigh) {
                alarmView.setText((highAlarmText != null) ? highAlarmText : "");
            }

            setBackgroundResource(R.drawable.bg_alarm);
            // With a low limit of 90, the values 88, 87, 95 and 85 vibrate on 88 and on 85 only.
            if (alarmActive) {
                alarmVibration.vibrate();
                alarmActive = false;
            }
        } else {
            alarmView.setText("");
            setBackgroundColor(Color.TRANSPARENT);
            alarmActive = true;
        }

        String format;
        if (Float.isNaN(value)) {
            this.contentView.setText("--");
        } else {
            // Below 9.5 one decimal is shown, otherwise a whole number: 7.24 shows 7.2 and 97.6
            // shows 98. String.format uses the default locale, so the decimal mark can be a comma.
            if (value < 9.5) {
                format = String.format("%.1f", value);
            } else {
                format = String.valueOf(Math.round(value));
            }
            contentView.setText(format);
        }
    }
}
