/*
 * Matches exactly one character and prints it as a Unicode escape.
 */
package base;

public final class SingleCharMatcher extends CharMatcher {
    public final char expected;

    public SingleCharMatcher(char c) {
        this.expected = c;
    }

    @Override
    public boolean matches(char c) {
        return c == this.expected;
    }

    @Override
    public String toString() {
        char[] out = new char[] {'\\', 'u', 0, 0, 0, 0};
        char c = this.expected;

        for(int i = 0; i < 4; ++i) {
            out[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char)(c >> 4);
        }

        return "CharMatcher.is('" + String.copyValueOf(out) + "')";
    }
}
