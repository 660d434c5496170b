/*
 * Transparent SurfaceView drawn above its window that plots one or two live series. Producers on
 * any thread call addValues, which queues one value per series. A DrawThread started by
 * startDrawing drains the queues into CircularBuffers allocated when the surface is created. It
 * recomputes maxValue and minValue, then maps each sample through valueToY. Non-private fields are
 * shared with DrawThread and GraphSurfaceCallback.
 */
package com.solnonix.ui_unit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lib.audiocommunicate.util.CircularBuffer;

import java.util.LinkedList;
import java.util.Queue;

public class GraphDraw extends SurfaceView {

    final static String TAG = GraphDraw.class.getName();

    Paint linePaint;
    Paint secondLinePaint;
    SurfaceHolder holder;

    CircularBuffer firstData;
    CircularBuffer secondData;

    private DrawThread drawThread;

    Queue firstQueue = new LinkedList();
    Queue secondQueue = new LinkedList();

    private double maxValue;
    private double minValue;

    boolean secondLineVisible = false;

    public GraphDraw(Context context) {
        super(context);
        this.initialize();
    }

    public GraphDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GraphDraw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    final int valueToY(double value) {

        int line_position;

        // Zero, within 0.00001, sits on the middle line drawn in surfaceCreated; so does every
        // value when the range is empty.
        if (Math.abs(value - 0) < 0.00001) {
            line_position = this.getHeight() / 2;
        } else {
            if ((maxValue - minValue) <= 0){
                line_position = this.getHeight() / 2;
            } else {
                int delta_v = 6;
                // Keeps a 3 pixel margin top and bottom. Example: height 106, range 10 to 30,
                // value 20 gives 100*0.5 + 3 = 53; maxValue lands at 3.
                line_position = Math.max((int) ((this.getHeight() - delta_v) * (1 - (value - minValue) / (maxValue - minValue))) + delta_v / 2, 0);
                line_position = Math.min(this.getHeight(), line_position);
            }

        }

        return line_position;
    }

    final synchronized void calculateRange() {
        maxValue = firstData.get(0);
        minValue = firstData.get(0);

        for (int i = 1; i < firstData.size(); i++) {
            // Zeros are skipped and a running bound of 0 is replaced by the next non-zero sample,
            // so zero padding does not pin the range. Example: samples 0, 5, 3 give max 5 and min
            // 3.
            if (0 != firstData.get(i)) {
                if (0 == maxValue || maxValue < firstData.get(i)) {
                    maxValue = firstData.get(i);
                }
            }
            if (0 != firstData.get(i)) {
                if (0 == minValue || minValue > firstData.get(i)) {
                    minValue = firstData.get(i);
                }
            }
        }
    }

    final synchronized void calculateRangeBoth() {
        maxValue = Math.max(firstData.get(0), secondData.get(0));
        minValue = Math.min(firstData.get(0), secondData.get(0));

        // Same rule over each index's max and min across both series; secondData must be at least
        // as long as firstData.
        for (int i = 1; i < firstData.size(); i++) {
            final double max = Math.max(firstData.get(i), secondData.get(i));
            final double min = Math.min(firstData.get(i), secondData.get(i));
            if (0 != max) {
                if (0 == maxValue || maxValue < max) {
                    maxValue = max;
                }
            }
            if (0 != min) {
                if (0 == minValue || minValue > min) {
                    minValue = min;
                }
            }
        }
    }

    private void initialize() {
        Log.d(TAG, "init");
        this.linePaint = new Paint();
        this.secondLinePaint = new Paint();

        this.linePaint.setColor(Color.parseColor("#43beb9"));
        this.secondLinePaint.setColor(Color.RED);
        this.linePaint.setStrokeWidth(3);
        this.secondLinePaint.setStrokeWidth(3);

        holder = this.getHolder();
        // Z order on top with a transparent format lets cleared pixels show what lies beneath.
        this.setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);

        holder.addCallback(new GraphSurfaceCallback(this));
    }

    public void startDrawing() {
        if (this.drawThread != null) {
            // The old thread only gets its stop flag and is not joined, so it may finish one more
            // pass while the new one starts.
            this.drawThread.destroy();
        }
        this.drawThread = new DrawThread(this);
        this.drawThread.start();
    }

    public void addValues(double value1, double value2) {
        // Each call adds exactly one value to each queue, keeping the two series aligned by index.
        synchronized (firstQueue) {
            firstQueue.add(value1);
        }
        synchronized (secondQueue) {
            secondQueue.add(value2);
        }
    }

    public void stopDrawing() {
        if (this.drawThread != null) {
            this.drawThread.destroy();
        }
        this.drawThread = null;
    }

    public void setSecondLineVisible(boolean secondLineVisible) {
        this.secondLineVisible = secondLineVisible;
    }

}
