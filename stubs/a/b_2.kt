// Stand-in for a mixed obfuscated helper: the material icons that callers take from it (m move up, n move down, i delete,
// o refresh),
// and the JSON library's big-number parsing (w decimal, x integer) that json.JsonPrimitive calls.
package a

open class b_2 {
    companion object {
        @JvmStatic fun m() = k2.e_2("Filled.ArrowUpward")
        @JvmStatic fun n() = k2.e_2("Filled.ArrowDownward")
        @JvmStatic fun i() = k2.e_2("Filled.Delete")
        @JvmStatic fun o() = k2.e_2("Filled.Refresh")
        @JvmStatic fun w(text: String) = java.math.BigDecimal(text)
        @JvmStatic fun x(text: String) = java.math.BigInteger(text)
    }
}
