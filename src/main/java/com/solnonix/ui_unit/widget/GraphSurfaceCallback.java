/*
 * Surface lifecycle hook for GraphDraw. On creation it allocates both sample buffers sized to the
 * view width and draws a midline; DrawThread waits for firstData to be non-null. The other two
 * callbacks only log.
 */
package com.solnonix.ui_unit.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import com.lib.audiocommunicate.util.CircularBuffer;

/**
 * {@link GraphDraw} 관련 {@link SurfaceHolder.Callback}
 */
class GraphSurfaceCallback implements SurfaceHolder.Callback {

    final GraphDraw owner;

    GraphSurfaceCallback(GraphDraw owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(GraphDraw.TAG, "surfaceChanged format:" + format + " width:" + width + " height:" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(GraphDraw.TAG, "surfaceCreated");

        int l = owner.getLeft();
        int r = owner.getRight();
        int t = owner.getTop();
        int b = owner.getBottom();

        owner.firstData = new CircularBuffer(owner.getWidth());
        owner.secondData = new CircularBuffer(owner.getWidth());

        // Pre-filling with zeros gives a full width of samples, which valueToY puts on the midline
        // and the range code skips.
        for (int k = 0; k < owner.getWidth(); k++) {
            owner.firstData.add(0.0);
            owner.secondData.add(0.0);
        }

        // Any failure while locking or posting this first frame is swallowed.
        try {
            Canvas canvas = holder.lockCanvas(new Rect(0, 0, r - l, b - t));

            if (null != canvas) {
                // Midline at height/2, where valueToY places zero.
                canvas.drawLine(3, owner.getHeight() / 2, owner.getWidth() - 3, owner.getHeight() / 2, owner.linePaint);

                Log.d(GraphDraw.TAG, "invalidate");
            }
            holder.unlockCanvasAndPost(canvas);
            Log.d(GraphDraw.TAG, "invalidate");
        } catch (Exception e) {

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(GraphDraw.TAG, "surfaceDestroyed");
    }

}
