// Stand-in for the chart library's time chart view (ProGuard-style name a.a.c.g).
package a.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws a dataset's series as points inside the renderer's margins; points outside the x or y
 * range are skipped.
 */
public class g extends View {

    /**
     * The grid here is always four evenly spaced lines each way, whatever the ranges, whereas the
     * library's chart draws its grid lines at its axis label positions.
     */
    private static final int GRID_LINES = 4;

    private final a.a.b.d dataset;
    private final d renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public g(Context context, a.a.b.d dataset, d renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        d r = renderer;
        float left = r.margins[1];
        float top = r.margins[0];
        float right = getWidth() - r.margins[3];
        float bottom = getHeight() - r.margins[2];
        canvas.drawColor(r.marginsColor);
        paint.setStyle(Paint.Style.STROKE);
        if (r.showGrid) {
            paint.setColor(r.gridColor);
            for (int i = 1; i <= GRID_LINES; i++) {
                float x = left + (right - left) * i / GRID_LINES;
                float y = bottom - (bottom - top) * i / GRID_LINES;
                canvas.drawLine(x, top, x, bottom, paint);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setColor(r.axesColor);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        List<a.a.b.c> series = dataset.series;
        for (int i = 0; i < series.size() && i < r.renderers.size(); i++) {
            f sr = r.renderers.get(i);
            paint.setColor(sr.color);
            paint.setStyle(sr.fill ? Paint.Style.FILL : Paint.Style.STROKE);
            for (double[] p : series.get(i).points) {
                if (p[0] < r.xMin || p[0] > r.xMax || p[1] < r.yMin || p[1] > r.yMax) {
                    continue;
                }
                float x = (float) (left + (right - left) * (p[0] - r.xMin) / (r.xMax - r.xMin));
                float y = (float) (bottom - (bottom - top) * (p[1] - r.yMin) / (r.yMax - r.yMin));
                canvas.drawCircle(x, y, r.pointSize, paint);
            }
        }
    }
}
