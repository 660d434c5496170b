// Stand-in for the chart library's multi-series renderer (ProGuard name a.a.c.d).
package a.a.c;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * How a chart is drawn: ranges, colours, margins, grid, point size and one renderer per series.
 * Text sizes, the labels colour and the zoom and legend flags are taken but unused, as the view
 * draws no text and does not zoom.
 */
public class d {

    double xMin, xMax, yMin, yMax;
    float pointSize = 3f;
    int axesColor = Color.LTGRAY;
    int marginsColor = Color.BLACK;
    int gridColor = Color.DKGRAY;
    boolean showGrid;
    /** Margins in pixels: top, left, bottom, right. */
    int[] margins = {20, 30, 10, 20};
    final List<f> renderers = new ArrayList<f>();

    /** Axis title size. */
    public void e(float size) { }
    /** Chart title size. */
    public void a(float size) { }
    /** Labels size. */
    public void b(float size) { }
    /** Legend size. */
    public void c(float size) { }
    /** Labels colour. */
    public void b(int color) { }
    /** Zoom buttons flag. */
    public void e(boolean enabled) { }
    /** Legend flag. */
    public void b(boolean show) { }

    /** Point radius in pixels. */
    public void f(float size) { pointSize = size; }
    public void d(double yMax) { this.yMax = yMax; }
    public void c(double yMin) { this.yMin = yMin; }
    public void a(double xMin) { this.xMin = xMin; }
    public void b(double xMax) { this.xMax = xMax; }
    public void p(int color) { axesColor = color; }
    public void c(int color) { marginsColor = color; }
    public void q(int color) { gridColor = color; }
    public void a(boolean showGrid) { this.showGrid = showGrid; }
    public void a(int[] margins) { this.margins = margins; }
    public void a(f renderer) { renderers.add(renderer); }
}
