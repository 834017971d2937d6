package colors;

/** Stand-in for Compose's Color(long) factory under its obfuscated name: ARGB to the packed colour (see e2/z_2.java). */
public final class ColorFactory {
    public static long fromArgb(long argb) {
        return e2.g0_2.e(argb);
    }
}
