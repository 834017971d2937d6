// Stand-in for Material 3's Text under its shortened name (b, in compiled form): the text shows; its
// colour, sizes and style only matter to drawing (none here).
package e1

import androidx.compose.runtime.Composer

object d2_2 {
    /** LocalTextStyle: the one text-style local (y5.i2_2's typography is the other) */
    @Suppress("UNCHECKED_CAST")
    @JvmField val a = app.material.TextComposables.localTextStyle as androidx.compose.runtime.ProvidableCompositionLocal<Any?>

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer?, changed: Int, changed1: Int, defaults: Int,
    ) {
        val current = composer ?: Composer.current
        if (modifier != null) x1.a_2.c(current, modifier)
        current.show(text)
    }
}
