package kotlinx.coroutines.internal;

/**
 * Stands for a shortened string helper of the library: the text forms of generated toString methods,
 * and a string resource read after a spacer; also Compose's failure of a composable when that
 * matched no branch, and the outlined getOrPut of a new focus requester (made under its most derived name, c2.a0_2, so that each caller's cast holds).
 */
public final class a_2 {
    private a_2() {
    }

    /** prefix + value + suffix, as "Name(flag=" + true + ")". */
    public static String g(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }

    /** The string resId after a spacer of the given height (nothing is laid out, so only the string). */
    public static String i(Object modifier, float spacing, Object composer, int resId, androidx.compose.runtime.Composer stringComposer) {
        return u6.g_2.L(resId, stringComposer);
    }

    /** The failure of a composable when that matched no branch (its replace group is left as is). */
    public static RuntimeException l(Object composer, int key, boolean unused) {
        return new kotlin.NoWhenBranchMatchedException();
    }

    /** map.getOrPut(key) { FocusRequester() } for a key that has none yet: a new requester, stored under the key. */
    @SuppressWarnings("unchecked")
    public static focus.FocusRequester d(Object key, java.util.Map map) {
        focus.FocusRequester requester = new c2.a0_2();
        map.put(key, requester);
        return requester;
    }

    /** The outlined compareAndSet(null, value) of an atomic reference: true when it was empty and now holds value. */
    @SuppressWarnings("unchecked")
    public static boolean t(java.util.concurrent.atomic.AtomicReference ref, Object value) {
        return ref.compareAndSet(null, value);
    }
}
