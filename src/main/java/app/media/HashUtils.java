package app.media;

/** The steps that data classes' hashCode and toString share: one field mixed in or appended. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Adds a boolean field's hash to the running hash, then multiplies by the factor. */
    public static int mixBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int hashBoolean(int hash, int factor, boolean value) {
        return mixBoolean(hash, factor, value);
    }

    public static int combineHash(int hash, int factor, boolean value) {
        return mixBoolean(hash, factor, value);
    }

    /** Adds a long field's hash to the running hash, then multiplies by the factor. */
    public static int mixLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** Adds an int field to the running hash, then multiplies by the factor. */
    public static int combineInt(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    /** "prefix" + first + "second label" + second + "third label": the start of a toString. */
    public static StringBuilder startWithInts(int first, String prefix, String secondLabel, String thirdLabel, int second) {
        return new StringBuilder(prefix).append(first).append(secondLabel).append(second).append(thirdLabel);
    }

    public static String wrapLong(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends a boolean value, the next label, the next value and the label after it. */
    public static void appendBooleanFields(StringBuilder sb, boolean first, String label, boolean second, String nextLabel) {
        sb.append(first).append(label).append(second).append(nextLabel);
    }

    public static void appendBooleans(StringBuilder sb, boolean first, String label, boolean second, String nextLabel) {
        appendBooleanFields(sb, first, label, second, nextLabel);
    }

    public static void appendFields(StringBuilder sb, boolean first, String label, boolean second, String nextLabel) {
        appendBooleanFields(sb, first, label, second, nextLabel);
    }

    /** Appends the message, then the status with its label and the next label. */
    public static void appendFields(Integer status, String message, String statusLabel, String nextLabel, StringBuilder sb) {
        sb.append(message).append(statusLabel).append(status).append(nextLabel);
    }

    /** Appends the last int field and the closing character. */
    public static String finish(StringBuilder sb, int value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String finishWithIntAndChar(StringBuilder sb, int value, char end) {
        return finish(sb, value, end);
    }
}
