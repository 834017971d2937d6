package androidx.media3.extractor.mkv;

/** The app's string helpers (R8 placed them under this name). */
public final class b_2 {
    private b_2() {
    }

    /** Appends four parts of a generated toString. */
    public static void C(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** The value, null-checked under the given parameter name, with surrounding whitespace trimmed. */
    public static String D(String value, String name, String same) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
        return kotlin.text.StringsKt.trim((CharSequence) same).toString();
    }

    /** The value in lower case under the locale (a compiled toLowerCase with its null checks). */
    public static String p(java.util.Locale locale, String localeName, String value, java.util.Locale same, String what) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, localeName);
        String lower = value.toLowerCase(same);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lower, what);
        return lower;
    }

    /** The first match of the pattern in the input from startIndex (a compiled Regex.find call with its defaults mask). */
    public static kotlin.text.MatchResult t(String pattern, CharSequence input, int startIndex, int mask, Object marker) {
        return new kotlin.text.Regex(pattern).find(input, startIndex);
    }

    /** A generated toString's text for one int field: prefix, value, suffix. */
    public static String e(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** A message: the builder's text so far, the class's name, then the suffix. */
    public static String h(Class cls, StringBuilder builder, String suffix) {
        return builder.append(cls.getName()).append(suffix).toString();
    }

    /** Appends a flag, then the next field's label and value, then the label after it. */
    public static void w(int value, String label, String nextLabel, StringBuilder builder, boolean flag) {
        builder.append(flag).append(label).append(value).append(nextLabel);
    }

    /** The start of a generated toString: prefix, a flag, the next label, the next flag, the label after it. */
    public static StringBuilder s(String prefix, boolean first, String label, boolean second, String nextLabel) {
        return new StringBuilder(prefix).append(first).append(label).append(second).append(nextLabel);
    }

    /** A key's text: the prefix, then the value. */
    public static String i(Object value, String prefix) {
        return prefix + value;
    }

    /** Appends a size: the separator, the width, the times sign, then the height ("_300x450"). */
    public static void u(int width, int height, String separator, String times, StringBuilder builder) {
        builder.append(separator).append(width).append(times).append(height);
    }

    /** A capitalised word: [head] (its first letter, changed), then [text] from [start] on, built in [builder]; [check] is the substring's name. */
    public static String f(int start, String head, String text, String check, StringBuilder builder) {
        builder.append(head);
        builder.append(text.substring(start));
        return builder.toString();
    }

    /** The five parts joined (a compiled string template). */
    public static String l(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Logs a warning under the tag: the four parts joined. */
    public static void y(String a, String b, String c, String d, String tag) {
        android.util.Log.w(tag, a + b + c + d);
    }
}
