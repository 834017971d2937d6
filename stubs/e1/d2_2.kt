// Stand-in for Material 3's Text under its shortened name (b, in compiled form): the text shows; its
// colour, sizes and style only matter to drawing (none here).
package e1

import androidx.compose.runtime.Composer

object d2_2 {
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
