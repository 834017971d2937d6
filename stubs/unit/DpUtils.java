package unit;

/** Stand-in for Compose's Dp helpers as Java calls them: a Dp is its float (see androidx/compose/ui/unit). */
public final class DpUtils {
    public static boolean areEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static String format(float dp) {
        return Float.isNaN(dp) ? "Dp.Unspecified" : dp + ".dp";
    }
}
