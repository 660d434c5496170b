// Stand-in for the chart library's dataset of series (ProGuard name a.a.b.d).
package a.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of one chart.
 */
public class d {

    /** The series in the order added; read by the chart view. */
    public final List<c> series = new ArrayList<c>();

    public void a(c s) { series.add(s); }
}
