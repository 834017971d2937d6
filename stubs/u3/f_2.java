package u3;

/** Stand-in for Compose's Dp helpers as Java sees them (a Dp is its float): equals and toString. */
public final class f_2 {
    private f_2() {
    }

    /** Dp equals */
    public static boolean c(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    /** Dp toString */
    public static String d(float value) {
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }
}
