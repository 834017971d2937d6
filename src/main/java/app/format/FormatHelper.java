package app.format;

/** hashCode and toString steps for int and long fields of data classes. */
public final class FormatHelper {
    private FormatHelper() {
    }

    /** Adds an int field to the running hash, then multiplies by the factor. */
    public static int mixInt(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    /** prefix + value + label: the start of a toString whose first field is a long. */
    public static StringBuilder startWithLong(long value, String prefix, String nextLabel) {
        return new StringBuilder(prefix).append(value).append(nextLabel);
    }
}
