// Stand-in for Compose's modifier helpers: materializing a modifier for a layout node (the
// layout hands the modifier's handlers to the composer here) and zIndex.
package x1

import androidx.compose.runtime.Composer

object a_2 {
    /** materializeModifier: hands the chain's handlers to the composer and returns the chain. */
    @JvmStatic
    fun c(composer: Composer?, modifier: app.ui.modifier.Modifier): q_2 {
        if (composer != null) {
            modifier.foldIn(Unit) { _, element -> if (element is Handler) composer.handle(element.label, element.handler) }
        }
        c2.d_2.link(modifier)
        return q_2.of(modifier)
    }

    /** zIndex */
    @JvmStatic
    fun d(modifier: app.ui.modifier.Modifier, zIndex: Float): q_2 = modifier.d(Plain("zIndex", zIndex))
}
