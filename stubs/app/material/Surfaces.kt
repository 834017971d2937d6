// Stand-in for TV Material's OutlinedCard and its defaults (CardDefaults.colors, the default border)
// under the copied names that the collections import's fields (app.collections.CollectionFileItem)
// use: the one Surface (x1.Slots), the one Border (y5.c_2). No drawing.
package app.material

import androidx.compose.runtime.Composer

typealias BorderSpec = y5.c_2

object SurfaceStyles {
    @JvmField val defaultBorder = y5.c_2.d

    /** CardDefaults.colors(containerColor, contentColor) */
    @JvmStatic
    fun colors(container: Long, content: Long, composer: Composer?, changed: Int, defaults: Int) = y5.m_2(container, content, container, content)
}

object Surfaces {
    /** OutlinedCard: composes [content] in its column. */
    @JvmStatic
    fun outlinedCard(modifier: app.ui.modifier.Modifier?, shape: Any?, colors: Any?, border: Any?, content: r1.s_2, composer: Composer?, changed: Int) =
        x1.Slots.clickable(composer, modifier, null, true) { content.invoke(e0.b0.a, composer, 0) }
}
