package app.theme

/** The sidebar's measures (dp): its items' padding, the rail's width and the panel's insets. */
class SidebarTokens(
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val innerInset: Float,
    val iconSize: Float,
    val railWidth: Float,
    val outerInset: Float,
    val endInset: Float,
) {
    companion object {
        @JvmField
        val Default = SidebarTokens(12f, 6f, 8f, 22f, 72f, 24f, 12f)
    }
}

/** An icon's measures (dp): the pill that holds it and the glyph itself. */
class IconTokens(val container: Container, val glyph: Glyph) {
    class Container(val height: Float)

    class Glyph(val size: Float)

    companion object {
        @JvmField
        val Default = IconTokens(Container(36f), Glyph(22f))
    }
}

/** Border widths (dp). */
class BorderTokens(val thin: Float) {
    companion object {
        @JvmField
        val Default = BorderTokens(1f)
    }
}

/** The frosted-glass look of the sidebar's selected item: its tint from top to bottom (ARGB). */
data class GlassStyle(val tintTop: Long = 0x33FFFFFF, val tintBottom: Long = 0x14FFFFFF)

/** Composition locals of the app's look. */
object AppLocals {
    @JvmField
    val LocalGlassStyle = h1.i_2.f { GlassStyle() }
}
