package app.util;

/** A value read as Kotlin's Nothing? (a map whose values can never be had): null passes, anything else fails the cast. */
public final class ListHashHelper {
    private ListHashHelper() {
    }

    public static void castToNothing(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName() + " cannot be cast to Nothing");
        }
    }
}
