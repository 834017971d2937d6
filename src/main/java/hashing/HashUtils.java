package hashing;

/** The hash chain step of generated hashCode methods. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Folds value into hash, then multiplies. */
    public static int combine(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
