/*
 * Range selector built on an inflated layout: a background strip, a progress view spanning the
 * selected range, and a thumb image at each end. Values live in [lowestValue, highestValue]. A
 * touch picks the nearer thumb and turns the touch x into a value through the background's left
 * edge and width. It then hands that value to a setter, which clamps it and notifies the
 * ValueChangeListener. updateThumbs turns values back into pixel positions, or reuses an unchanged
 * touched position. It runs after construction, on every layout and after each move.
 */
package com.solnonix.ui_unit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnonix.ui_unit.LayoutIds;
import com.solnonix.ui_unit.StyleableIds;
import com.solnonix.ui_unit.ViewIds;

public class DoubleDirectionSeekBar extends RelativeLayout {

    private static final String TAG = DoubleDirectionSeekBar.class.getName();

    private ImageView backgroundView;
    private View progressView;
    private ImageView lowValueView;
    private ImageView highValueView;

    private float lowestValue;
    private float highestValue;
    private float highValue;
    private float lowValue;

    private float lastTouchX = 0;
    private float lowPosition;
    private float highPosition;
    /**
     * Which thumb the current gesture drives; chosen on ACTION_DOWN and reused for every MOVE and
     * for the UP callback.
     */
    private boolean lowThumbSelected = false;

    private ValueChangeListener valueChangeListener;

    public DoubleDirectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Float.MAX_VALUE means no position has been touched since the value was last set, so
        // updateThumbs places thumbs from the values instead.
        lowPosition = Float.MAX_VALUE;
        highPosition = Float.MAX_VALUE;
        init(context, attrs);
    }

    private synchronized void moveThumb(float newX) {
        if(lowThumbSelected) {
            // The low thumb is held between the background's left edge and the progress view's
            // right edge, so it cannot pass the high thumb. Example: background left 0, width 200,
            // range 0 to 100, touch at 50 gives 50/200*100 = 25.
            lowPosition = Math.min(Math.max(newX, backgroundView.getLeft()), progressView.getRight());
            this.setLowValue((lowPosition - backgroundView.getLeft())/(float)backgroundView.getWidth()*(highestValue - lowestValue) + lowestValue);
        } else if(!lowThumbSelected) {
            highPosition = Math.max(Math.min(newX, backgroundView.getRight()), progressView.getLeft());
            this.setHighValue((highPosition - backgroundView.getLeft())/(float)backgroundView.getWidth()*(highestValue - lowestValue) + lowestValue);
        }
        
        // A setter that changed the value has reset the stored position to the sentinel, so the
        // thumb is placed from the new value; the raw touch x is used only when the value stayed
        // the same.
        this.updateThumbs();
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutIds.widget_double_direction_seekbar, this, true);
        this.initDefaults();

        // These lookups must precede the setters below, since setLowestValue and setHighestValue
        // call updateThumbs, which dereferences these views.
        progressView = findViewById(ViewIds.iv_process);
        backgroundView = (ImageView)findViewById(ViewIds.iv_bg);

        lowValueView = (ImageView)findViewById(ViewIds.tv_low_value);
        highValueView = (ImageView)findViewById(ViewIds.tv_high_value);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.DoubleDirectionSeekBar);

        // Bounds go in before values because setLowValue clamps against lowestValue and
        // setHighValue against highestValue; the listener is still null, so no callbacks fire.
        this.setLowestValue(a.getFloat(StyleableIds.DoubleDirectionSeekBar_lowest_value, lowestValue));
        this.setHighestValue(a.getFloat(StyleableIds.DoubleDirectionSeekBar_highest_value, highestValue));
        this.setLowValue(a.getFloat(StyleableIds.DoubleDirectionSeekBar_low_value, lowValue));
        this.setHighValue(a.getFloat(StyleableIds.DoubleDirectionSeekBar_high_value, highValue));

        a.recycle();

        this.updateThumbs();
    }

    private void initDefaults() {
        lowestValue = 0;
        highestValue = 100;
        lowValue = 0;
        highValue = 100;
    }

    public final void updateThumbs() {
        float lowX;
        float highX;
        // Any real touched position lies at or left of the background's right edge;
        // Float.MAX_VALUE fails this test and falls through to the value formula.
        if(lowPosition <= backgroundView.getRight() ) {
            lowX = lowPosition;
        } else {
            // Linear map onto the background. Example: left 10, width 200, range 0 to 100,
            // lowValue 25 gives 10 + 0.25*200 = 60.
            lowX = backgroundView.getLeft() + (lowValue - lowestValue) /(highestValue - lowestValue)*backgroundView.getWidth();
        }

        if(highPosition <= backgroundView.getRight() ) {
            highX = highPosition;
        } else {
            highX = backgroundView.getLeft() + (highValue - lowestValue) /(highestValue - lowestValue)*backgroundView.getWidth();
        }
        
        // The low thumb's right edge and the high thumb's left edge sit on the range ends, keeping
        // both thumbs outside the progress span.
        lowValueView.setX(lowX - lowValueView.getWidth());
        highValueView.setX(highX);
        
        progressView.setLeft((int)lowX);
        progressView.setRight((int)Math.ceil(highX));
    }

    public float getHighValue() {
        return highValue;
    }

    public float getHighestValue() {
        return highestValue;
    }

    public float getLowValue() {
        return lowValue;
    }

    public float getLowestValue() {
        return lowestValue;
    }

    public ValueChangeListener getOnValueChangeListener() {
        return valueChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.updateThumbs();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // Distance to each progress edge decides the thumb. Example: edges 60 and 160,
                // touch at 70 gives 10 against 90, so the low thumb moves.
                float leftDist = Math.abs(event.getX() - progressView.getLeft());
                float rightDist = Math.abs(event.getX() - progressView.getRight());

                if(leftDist > rightDist) {
                    lowThumbSelected = false;
                } else if(leftDist == rightDist) {
                    // On a tie, a touch left of the range drives the low thumb, otherwise the high
                    // one.
                    if(event.getX() < progressView.getLeft()) {
                        lowThumbSelected = true;
                    } else {
                        lowThumbSelected = false;
                    }
                } else {
                    lowThumbSelected = true;
                }

                this.moveThumb(event.getX());
                break;

            case MotionEvent.ACTION_MOVE:

                // Moves of 5 pixels or less since the last handled x are ignored, limiting value
                // and listener updates.
                if(Math.abs(event.getX() - lastTouchX) > 5) {
                    lastTouchX = event.getX();
                    this.moveThumb(event.getX());
                }
                break;

            case MotionEvent.ACTION_UP:
                if(valueChangeListener != null) {
                    valueChangeListener.onTouchReleased(lowThumbSelected);
                }
                break;
        }

        // Consuming every event keeps the gesture's MOVE and UP events coming to this view.
        return true;
    }

    public synchronized void setHighValue(float highValue) {
        if(highValue > highestValue) {
            highValue = highestValue;
        }
        if(this.highValue != highValue) {
            if(valueChangeListener != null) {
                // The listener runs before the field changes, so getHighValue still returns the
                // old value inside the callback.
                valueChangeListener.onHighValueChanged(this.highValue, highValue);
            }
            this.highValue = highValue;
            highPosition = Float.MAX_VALUE;
        }
    }

    public synchronized void setHighestValue(float highestValue) {
        if(highestValue < lowestValue) {
            highestValue = lowestValue;
        }
        if(this.highestValue != highestValue) {
            this.highestValue = highestValue;
            this.updateThumbs();
        }
    }

    public synchronized void setLowValue(float lowValue) {

        if(lowValue < lowestValue) {
            lowValue = lowestValue;
        }

        if(this.lowValue != lowValue) {
            if(valueChangeListener != null) {
                valueChangeListener.onLowValueChanged(this.lowValue, lowValue);
            }
            this.lowValue = lowValue;
            lowPosition = Float.MAX_VALUE;
        }
    }

    public synchronized void setLowestValue(float lowestValue) {
        if(this.lowestValue != lowestValue) {
            this.lowestValue = lowestValue;
            this.updateThumbs();
        }
    }

    public void setOnValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
