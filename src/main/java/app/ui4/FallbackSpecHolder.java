/*
 * Holds one shared r1.s_2 built from FallbackSpecContent.INSTANCE; ScrollableNode reads it.
 */
package app.ui4;

public abstract class FallbackSpecHolder {
    public static final r1.s_2 fallbackSpec;

    static {
        fallbackSpec = new r1.s_2(-1092249270, FallbackSpecContent.INSTANCE, false);
    }
}
