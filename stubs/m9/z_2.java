// Stand-in for a compiled Kotlin helper under an obfuscated name: a data class's hash step over a
// Boolean field; the pair of two values (y, stdlib's `to`); also a Spacer followed by a string resource (s) and a string resource in its own
// group (l).
package m9;

public final class z_2 {
    private z_2() {
    }

    /** A Spacer of the given height, then stringResource(id), as compiled layouts run the two together. */
    public static String s(x1.n_2 modifier, int height, androidx.compose.runtime.Composer composer, int id,
            androidx.compose.runtime.Composer textComposer) {
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, height));
        return u6.g_2.L(id, textComposer);
    }

    /** stringResource(id) read in its own replaceable group (key), which ends with the given flag. */
    public static String l(androidx.compose.runtime.Composer composer, int key, int id,
            androidx.compose.runtime.Composer textComposer, boolean end) {
        composer.d0(key);
        String text = u6.g_2.L(id, textComposer);
        composer.p(end);
        return text;
    }

    /** first to second: the pair of the two */
    public static kotlin.Pair<Object, Object> y(Object first, Object second) {
        return new kotlin.Pair<>(first, second);
    }

    /** (hash + the flag's hash) * factor */
    public static int d(int hash, int factor, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * factor;
    }
}
