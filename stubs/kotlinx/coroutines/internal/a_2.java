package kotlinx.coroutines.internal;

/** Stands for a shortened string helper of the library: the text forms of generated toString methods. */
public final class a_2 {
    private a_2() {
    }

    /** prefix + value + suffix, as "Name(flag=" + true + ")". */
    public static String g(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }
}
