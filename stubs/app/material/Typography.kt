// Stand-in for Compose's Typography and its local, Text, LocalTextStyle and Icon under the app's copied names: a base of the one
// typography (ui.compose.TextStyles, the default of LocalTypography), with the copies' style names.
package app.material

open class Typography(
    a: i3.r0_2, b: i3.r0_2, c: i3.r0_2, d: i3.r0_2, e: i3.r0_2, f: i3.r0_2, g: i3.r0_2, h: i3.r0_2, i: i3.r0_2, j: i3.r0_2,
    k: i3.r0_2, l: i3.r0_2, m: i3.r0_2, n: i3.r0_2, o: i3.r0_2,
) : y5.h2_2(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o) {
    val headline get() = this.e
    /** a settings section's title: titleSmall */
    val sectionTitle get() = this.i
    val body get() = this.k
    val bodyStyle get() = this.k
    val caption get() = this.l
    val label get() = this.n
    val labelStyle get() = this.n
    /** a text field's style: bodyLarge */
    val fieldStyle get() = this.j
    /** titleMedium, as the copies' Java callers hold it (app.text.TextStyle) */
    @JvmField val titleStyle: app.text.TextStyle = app.text.TextStyle(h)
}

object TypographyLocals {
    @JvmField val localTypography = y5.i2_2.a
    @JvmField val LocalTypography = y5.i2_2.a
    @JvmField val TYPOGRAPHY = y5.i2_2.a
    @JvmField val typography = y5.i2_2.a
}

/** Material's Text in compiled form under a copied name: the one Text (y5.g2_2.b), which shows the text. */
object TextComposables {
    /** LocalTextStyle: the default text style */
    @JvmField val localTextStyle = app.state.CompositionLocal { app.text.TextStyle.DEFAULT }

    @JvmStatic
    fun text(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int, defaults: Int,
    ) = Text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, onTextLayout, style, composer, changed, changed1, defaults)

    @JvmStatic
    fun Text(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int, defaults: Int,
    ) = y5.g2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}

/** Material's Icon in compiled form under a copied name: the one Icon (y5.n0_2.b). */
object IconComposables {
    @JvmStatic
    fun icon(icon: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long, composer: androidx.compose.runtime.Composer?,
             changed: Int, defaults: Int) = y5.n0_2.b(icon, contentDescription, modifier, tint, composer, changed, defaults)
}
