// Stand-in for Compose's font types under their real names.
package androidx.compose.ui.text.font

typealias FontWeight = m3.s_2


/** FontFamily: a family by name; nothing renders text here. */
open class FontFamily(val name: String) {
    companion object {
        val Monospace = FontFamily("monospace")
    }
}
