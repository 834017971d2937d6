package hashing;

/** The hash chain step of generated hashCode methods. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Folds value into hash, then multiplies. */
    public static int combine(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** Sets a layout node's composite key hash when it is new or changed (compiled node setup). */
    public static void applyCompositeKeyHash(int hash, h1.o_2 composer, x2.g_2 setHash, h1.o_2 nodeComposer, x2.d_2 setHashIfChanged) {
        h1.i_2.E(composer, hash, setHash);
    }
}
