package u3;

/**
 * Stand-in for Compose's Dp as Java sees it: the float itself, its boxed form (new f_2(value), whose
 * value is c) and its helpers, equals and toString.
 */
public final class f_2 {
    public final float c;

    public f_2(float value) {
        this.c = value;
    }

    /** Dp equals */
    public static boolean c(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    /** Dp toString */
    public static String d(float value) {
        return Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && c(((f_2) other).c, c);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(c);
    }

    @Override
    public String toString() {
        return d(c);
    }
}
