// Stand-in for a compiled Kotlin helper under an obfuscated name: a data class's hash step over a
// Boolean field.
package m9;

public final class z_2 {
    private z_2() {
    }

    /** (hash + the flag's hash) * factor */
    public static int d(int hash, int factor, boolean flag) {
        return (hash + Boolean.hashCode(flag)) * factor;
    }
}
