package app.text;

/** The last step of a data class's toString when its last field is a boolean. */
public final class ListHashHelper {
    private ListHashHelper() {
    }

    public static String finishWithBoolean(String end, boolean value, StringBuilder sb) {
        return sb.append(value).append(end).toString();
    }
}
