package e2;

/**
 * Stand-in for Compose's Color as Java sees it: a packed long (sRGB ARGB in the upper 32 bits,
 * 16 for Unspecified), its boxed form (new z_2(packed)) and its helpers. androidx.compose.ui.graphics.Color
 * is the same value on the Kotlin side and uses these helpers.
 */
public final class z_2 {
    /** Black */
    public static final long b = g0_2.e(0xFF000000L);
    /** White */
    public static final long d = g0_2.e(0xFFFFFFFFL);
    /** Transparent */
    public static final long k = 0L;
    /** Unspecified */
    public static final long l = 16L;
    public static final long DarkGray = g0_2.e(0xFF444444L);

    /** the sRGB colour space's index */
    public static final int m = 0;

    public final long a;

    public z_2(long packed) {
        this.a = packed;
    }

    /** copy with another alpha */
    public static long b(long color, float alpha) {
        long argb = color >>> 32;
        long a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return ((argb & 0xFFFFFFL) | (a << 24)) << 32;
    }

    /** alpha */
    public static float c(long color) {
        return ((color >>> 56) & 0xFF) / 255f;
    }

    public static float red(long color) {
        return ((color >>> 48) & 0xFF) / 255f;
    }

    public static float green(long color) {
        return ((color >>> 40) & 0xFF) / 255f;
    }

    public static float blue(long color) {
        return ((color >>> 32) & 0xFF) / 255f;
    }

    /** toString */
    public static String h(long color) {
        return color == l ? "Color.Unspecified" : String.format("Color(#%08X)", color >>> 32);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof z_2 && ((z_2) other).a == a;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(a);
    }

    @Override
    public String toString() {
        return h(a);
    }
}
