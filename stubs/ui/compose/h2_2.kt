// Stand-in for the app's copy of Compose's Typography and its local: the same concept as TV
// Material's (y5.h2_2, y5.i2_2.a), whose default this is.
package ui.compose

open class h2_2(
    a: i3.r0_2, b: i3.r0_2, c: i3.r0_2, d: i3.r0_2, e: i3.r0_2, f: i3.r0_2, g: i3.r0_2, h: i3.r0_2, i: i3.r0_2, j: i3.r0_2,
    k: i3.r0_2, l: i3.r0_2, m: i3.r0_2, n: i3.r0_2, o: i3.r0_2,
) : material.Typography(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o)

/** The app's Typography under its readable copied name (the default of LocalTypography); a null style takes the default. */
open class TextStyles(
    a: i3.r0_2? = null, b: i3.r0_2? = null, c: i3.r0_2? = null, d: i3.r0_2? = null, e: i3.r0_2? = null, f: i3.r0_2? = null,
    g: i3.r0_2? = null, h: i3.r0_2? = null, i: i3.r0_2? = null, j: i3.r0_2? = null, k: i3.r0_2? = null, l: i3.r0_2? = null,
    m: i3.r0_2? = null, n: i3.r0_2? = null, o: i3.r0_2? = null, defaults: Int = 0,
) : h2_2(
    a ?: style(57), b ?: style(45), c ?: style(36), d ?: style(32), e ?: style(28), f ?: style(24), g ?: style(22), h ?: style(16),
    i ?: style(14), j ?: style(16), k ?: style(14), l ?: style(12), m ?: style(14), n ?: style(12), o ?: style(11)
) {
    /** The compiled form that leaves the last two styles at their defaults. */
    constructor(
        a: i3.r0_2?, b: i3.r0_2?, c: i3.r0_2?, d: i3.r0_2?, e: i3.r0_2?, f: i3.r0_2?, g: i3.r0_2?, h: i3.r0_2?,
        i: i3.r0_2?, j: i3.r0_2?, k: i3.r0_2?, l: i3.r0_2?, m: i3.r0_2?, defaults: Int,
    ) : this(a, b, c, d, e, f, g, h, i, j, k, l, m, null, null, defaults)

    val headlineStyle get() = this.e
    val title get() = this.g
    val descriptionStyle get() = this.k
    val captionStyle get() = this.l

    private companion object {
        fun style(size: Int) = y5.h2_2.style(size)
    }
}

/** LocalTypography under the app's copied name */
object ImageTypographyLocal {
    @JvmField
    val local = y5.i2_2.a
}

object i2_2 {
    /** LocalTypography */
    @JvmField
    val a = y5.i2_2.a
}
