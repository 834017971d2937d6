// Stand-in for a mixed obfuscated helper: the material icons that callers take from it (m move up, i delete).
package a

open class b_2 {
    companion object {
        @JvmStatic fun m() = k2.e_2("Filled.ArrowUpward")
        @JvmStatic fun i() = k2.e_2("Filled.Delete")
    }
}
