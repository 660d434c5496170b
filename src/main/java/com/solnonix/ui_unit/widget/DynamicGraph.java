/*
 * Strip-chart SurfaceView that draws a trace left to right and wraps around. Once posted, run
 * reposts itself through a Handler every 50 ms and draws one 10 pixel step per tick. The value it
 * draws is 0 unless animating, when getTargetValue walks a short pulse by phase. onLayout draws a
 * one pixel border. onDetachedFromWindow removes the pending run, which stops the loop.
 */
package com.solnonix.ui_unit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DynamicGraph extends SurfaceView implements Runnable {

    private static final String TAG = DynamicGraph.class.getName();

    private Paint linePaint;
    private Paint eraserPaint;

    private int drawX;
    private int lastY;
    private boolean firstFrame = true;

    private double maxValue = 100;
    private double minValue = -100;

    private Handler handler = new Handler();

    private boolean animating = false;
    private float phase = 0;

    private boolean enabled = false;

    public DynamicGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    public DynamicGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public DynamicGraph(Context context) {
        super(context);
        this.initPaints();
    }

    private void drawPoint(int dx, double value) {
        // Past the right edge the pen jumps back to x 3, inside the border.
        if(drawX > this.getWidth()) {
            drawX = 3;
        }

        if(firstFrame) {
            lastY = this.getHeight() / 2;
            firstFrame = false;
        }

        // maxValue maps to the top, minValue to the bottom. Example: height 200, range -100 to
        // 100, value 0 gives 200*0.5 = 100; only the top is clamped.
        int y = Math.max((int)(this.getHeight()*(1 - (value - minValue)/(maxValue - minValue))), 0);

        Canvas canvas = null;

        SurfaceHolder sh = this.getHolder();

        // Only a 40 pixel strip at the pen, 2 pixels in from the edges, is locked, leaving the
        // older trace and the border untouched.
        canvas = sh.lockCanvas(new Rect(
                Math.max(drawX, 2),
                2,
                Math.min(drawX + 40, this.getWidth() - 2),
                this.getHeight() - 2));

        if( null != canvas ) {
            // Painting the strip ahead black before the line opens a moving gap between new and
            // old trace.
            canvas.drawRect(new Rect(drawX, 2, drawX + 40, this.getHeight() - 2), eraserPaint);
            canvas.drawLine(drawX, lastY, drawX+dx, y, linePaint);
            drawX = drawX+ dx;
            lastY = y;
            sh.unlockCanvasAndPost(canvas);
        }
    }

    private void initPaints() {
        linePaint = new Paint();
        eraserPaint = new Paint();

        linePaint.setColor(Color.parseColor("#43beb9"));
        linePaint.setStrokeWidth(2);

        eraserPaint.setColor(Color.BLACK);
        eraserPaint.setStrokeWidth(40);
    }

    public float getTargetValue() {
        int t = 0;

        // Phases 0 to 3 give 0, 100, 0 and -100; any other phase gives 0.
        if(phase == 0) {
            t = 0;
        } else if(phase == 1) {
            t = 100;
        } else if(phase == 2) {
            t = 0;
        } else if(phase == 3) {
            t = -100;
        }

        return t;
    }

    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        SurfaceHolder sh = this.getHolder();
        Canvas canvas;
        canvas = sh.lockCanvas(new Rect(0, 0, right - left, bottom - top));

        if(null != canvas) {
            canvas.drawLine(0, 1, right - left, 1, linePaint);
            canvas.drawLine(1, 0, 1, this.getHeight(), linePaint);
            canvas.drawLine(0, this.getHeight() - 1, right - left, this.getHeight() - 1, linePaint);
            canvas.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight(), linePaint);

            sh.unlockCanvasAndPost(canvas);
            Log.d(TAG, "invalidate");
        }
        Log.d(TAG, "invalidate");
    }

    @Override
    public void run() {
        double value = 0;

        if(animating) {

            // Trace: phases 0 to 4 each give one target, phase 5 ends the pulse and resets to 0,
            // and the increment below leaves phase at 1.
            if(phase > 4) {
                animating = false;
                phase = 0;
            } else {
                value = this.getTargetValue();
            }
            phase++;
        }

        this.drawPoint(10, value);

        handler.postDelayed(this, 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
