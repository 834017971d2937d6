/*
 * Shared character matcher that matches no character at all; its text form reads
 * CharMatcher.none().
 */
package base;

public final class NoneMatcher extends CharMatcher {
    public static final NoneMatcher INSTANCE = new NoneMatcher();

    @Override
    public boolean matches(char c) {
        return false;
    }

    @Override
    public String toString() {
        return "CharMatcher.none()";
    }
}
