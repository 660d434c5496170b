// Stand-in for the chart library's series renderer (ProGuard name a.a.c.f).
package a.a.c;

import a.a.a.e;

/**
 * How one series is drawn: colour and filled or outlined points.
 */
public class f {

    int color = 0xff0000ff;
    boolean fill;

    public void a(int color) { this.color = color; }
    public void a(boolean fill) { this.fill = fill; }
    /** Point style: {@link e#POINT} is the only one, so points are always dots. */
    public void a(e style) { }
}
