// Stand-in for the chart library's chart factory (ProGuard-style name a.a.a_2).
package a.a;

import android.content.Context;
import android.view.View;

/**
 * Makes chart views.
 */
public class a_2 {

    /**
     * Returns a view drawing the dataset's time series as the renderer says; the date format
     * (for axis labels) is not used, as the view draws no text.
     */
    public static View a(Context context, a.a.b.d dataset, a.a.c.d renderer, String format) {
        return new a.a.c.g(context, dataset, renderer);
    }
}
