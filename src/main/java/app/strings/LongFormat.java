package app.strings;

/** toString steps for long fields of data classes. */
public final class LongFormat {
    private LongFormat() {
    }

    public static void appendLongField(StringBuilder sb, String label, long value, String nextLabel) {
        sb.append(label).append(value).append(nextLabel);
    }

    /** Appends the last long field and the closing text. */
    public static String finishWithLong(long value, String end, StringBuilder sb) {
        return sb.append(value).append(end).toString();
    }
}
