// Stand-in for the chart library's time series (ProGuard name a.a.b.c).
package a.a.b;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A series of (time, value) points; its title would name it in the legend, which is not drawn.
 */
public class c {

    /** The points as {time in millis, value}, in the order added; read by the chart view. */
    public final List<double[]> points = new ArrayList<double[]>();

    public c(String title) { }

    public void a(Date x, double y) { points.add(new double[]{x.getTime(), y}); }
}
