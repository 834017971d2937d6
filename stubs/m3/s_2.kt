// Stand-in for Compose's FontWeight (androidx.compose.ui.text.font.FontWeight is an alias): a
// weight from 1 to 1000; its constants as Java names them (m Normal, n Medium, o SemiBold, p Bold).
package m3

data class s_2(val weight: Int) {
    /** weight */
    val c: Int get() = weight

    companion object {
        @JvmField val m = s_2(400)
        @JvmField val n = s_2(500)
        @JvmField val o = s_2(600)
        @JvmField val p = s_2(700)
        val Normal get() = m
        val Medium get() = n
        val SemiBold get() = o
        val Bold get() = p
        val Black = s_2(900)
    }
}
