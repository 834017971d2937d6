// Stand-in for a compiled Kotlin helper under an obfuscated name: the end of a data class's
// toString (the last field's value and the closing text).
package h4;

public final class d_2 {
    private d_2() {
    }

    public static String k(int value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    public static String n(String end, boolean value, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
