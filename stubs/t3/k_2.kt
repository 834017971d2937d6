// Stand-in for Compose's TextAlign (androidx.compose.ui.text.style.TextAlign is an alias).
package t3

data class k_2(@JvmField val a: Int) {
    companion object {
        val Left = k_2(1)
        val Right = k_2(2)
        val Center = k_2(3)
        val Justify = k_2(4)
        val Start = k_2(5)
        val End = k_2(6)
        val Unspecified = k_2(Int.MIN_VALUE)
    }
}
