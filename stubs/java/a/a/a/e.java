// Stand-in for the chart library's point styles (ProGuard name a.a.a.e).
package a.a.a;

/**
 * Point style of a series; points are drawn as dots.
 */
public enum e {
    POINT
}
