package a0;

/** A string helper of the app's that R8 placed under this name: a prefix followed by a number. */
public final class i_2 {
    private i_2() {
    }

    public static String j(String prefix, int value) {
        return prefix + value;
    }

    /** A lazy row's item key: the index and the item's key joined by the separator. */
    public static String e(int index, String key, String separator) {
        return index + separator + key;
    }

    /** A number followed by its unit, such as a percentage ("40%"). */
    public static String d(int value, String suffix) {
        return value + suffix;
    }

    /** Ends a key with a number: the builder's text, the separator, then the number ("..._v2"). */
    public static String f(int value, String separator, StringBuilder builder) {
        return builder.append(separator).append(value).toString();
    }

    /** A vector path that starts with a move to (x, y) (Compose's PathBuilder, as the icon builders start one). */
    public static vector.PathBuilder c(float x, float y) {
        vector.PathBuilder path = new vector.PathBuilder();
        path.o(x, y);
        return path;
    }
}
