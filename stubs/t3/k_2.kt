// Stand-in for Compose's TextAlign (androidx.compose.ui.text.style.TextAlign is an alias).
package t3

data class k_2(@JvmField val a: Int) {
    companion object {
        val Center = k_2(3)
        val Unspecified = k_2(Int.MIN_VALUE)
    }
}
