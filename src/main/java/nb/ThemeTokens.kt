package nb

/** The cards' colours under their shortened names: [c] the placeholder an image shows until it loads. */
class e_2(@JvmField val c: Long)

/** The cards' colours as a composition local (the dark theme's by default). */
object y0 {
    @JvmField
    val a = androidx.compose.runtime.compositionLocalOf { e_2(androidx.compose.ui.graphics.Color(0xFF2B2B33).value.toLong()) }
}
