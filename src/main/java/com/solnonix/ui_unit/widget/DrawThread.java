/*
 * Background render loop for GraphDraw that reads its package-level fields directly. About every
 * 100 ms it drains values queued by addValues into the two buffers made in surfaceCreated. It then
 * computes the vertical range and redraws each series as joined segments. Stopping is cooperative:
 * destroy sets a volatile flag that the loop checks once per pass.
 */
package com.solnonix.ui_unit.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

public class DrawThread extends Thread
{
    final GraphDraw owner;
    private volatile boolean stopRequested = false;

    public DrawThread(GraphDraw owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Overrides Thread.destroy to request a stop; the loop ends after its current pass and the
     * caller does not wait.
     */
    public void destroy() {
        stopRequested = true;
    }

    @Override
    public void run()
    {
        super.run();

        while (!stopRequested) {
            // Nothing is drawn until surfaceCreated has allocated the buffers and the surface is
            // valid; the loop keeps polling meanwhile.
            if (null != owner.firstData && null != owner.holder.getSurface() && owner.holder.getSurface().isValid()) {

                // Drains under the same queue lock that addValues takes, so producer threads never
                // race the poll.
                synchronized (owner.firstQueue) {
                    while ( !owner.firstQueue.isEmpty() ) {
                        Double value = (Double) owner.firstQueue.poll();
                        if (value != null) {
                            owner.firstData.add(value);
                        }
                    }
                }
                synchronized (owner.secondQueue) {
                    while ( !owner.secondQueue.isEmpty() ) {
                        Double value = (Double) owner.secondQueue.poll();
                        if (value != null) {
                            owner.secondData.add(value);
                        }
                    }
                }

                // A zero-sized view ends the thread for good rather than pausing it.
                if(owner.getWidth() <= 0 || owner.getHeight() <= 0)
                    break;

                synchronized (owner.holder) {
                    Canvas canvas = owner.holder.lockCanvas(new Rect(0, 0, owner.getWidth(), owner.getHeight()));

                    // drawLines reads four floats per segment, x0 y0 x1 y1; size minus one
                    // segments get filled.
                    final float[] firstPoints = new float[owner.firstData.size() * 4];
                    final float[] secondPoints = new float[owner.secondData.size() * 4];

                    if (null != canvas) {

                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        if (!owner.secondLineVisible) {
                            // The range must be set before valueToY runs, since valueToY scales by
                            // it.
                            owner.calculateRange();
                        } else {
                            owner.calculateRangeBoth();
                            for (int i = 0; i < owner.secondData.size() - 1; i++) {
                                secondPoints[i * 4 + 0] = i;
                                secondPoints[i * 4 + 1] = owner.valueToY(owner.secondData.get(i));
                                secondPoints[i * 4 + 2] = i + 1;
                                secondPoints[i * 4 + 3] = owner.valueToY(owner.secondData.get(i + 1));
                            }
                        }
                        for (int i = 0; i < owner.firstData.size() - 1; i++) {
                            // x is the sample index, one pixel per sample. Example: i = 2 joins
                            // (2, y of sample 2) to (3, y of sample 3).
                            firstPoints[i * 4 + 0] = i;
                            firstPoints[i * 4 + 1] = owner.valueToY(owner.firstData.get(i));
                            firstPoints[i * 4 + 2] = i + 1;
                            firstPoints[i * 4 + 3] = owner.valueToY(owner.firstData.get(i + 1));
                        }

                        canvas.drawLines(firstPoints, owner.linePaint);
                        canvas.drawLines(secondPoints, owner.secondLinePaint);

                        if(owner.holder.getSurface().isValid())
                            owner.holder.unlockCanvasAndPost(canvas);
                    }
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
