// Stand-in for a compiled Kotlin helper under an obfuscated name: the end of a data class's
// toString (the last field's value and the closing text); also Compose's group ends (v) and a
// remembered FocusRequester (f) and String.format over an argument array (p).
package h4;

public final class d_2 {
    private d_2() {
    }

    /** String.format(format, *args.copyOf(count)), with the stdlib's check message */
    public static String p(Object[] args, int count, String format, String message) {
        return String.format(format, java.util.Arrays.copyOf(args, count));
    }

    public static String k(int value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    public static String n(String end, boolean value, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }

    /** ends three groups (nodes), as compiled layouts close their nested rows and boxes */
    public static void v(androidx.compose.runtime.Composer composer, boolean first, boolean second, boolean third) {
        composer.p(first);
        composer.p(second);
        composer.p(third);
    }

    /** remember { FocusRequester() }: a new requester, kept in the composer's next slot */
    public static c2.a0_2 f(androidx.compose.runtime.Composer composer) {
        c2.a0_2 requester = new c2.a0_2();
        composer.o0(requester);
        return requester;
    }
}
