package nb

/** The cards' colours under their shortened names: [c] the placeholder an image shows until it loads. */
class e_2(@JvmField val c: Long)

/** The cards' colours as a composition local (the dark theme's by default). */
object y0 {
    @JvmField
    val a = androidx.compose.runtime.compositionLocalOf { e_2(androidx.compose.ui.graphics.Color(0xFF2B2B33).value.toLong()) }
}

/** The spacing steps under their shortened names, in dp: [i] 4, [e] 8, [f] 12, [c] 24. */
class Spacing(@JvmField val c: Float, @JvmField val e: Float, @JvmField val f: Float, @JvmField val i: Float)

object l0_2 {
    @JvmField
    val a = Spacing(c = 24f, e = 8f, f = 12f, i = 4f)
}
