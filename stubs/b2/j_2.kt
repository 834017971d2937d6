// Stand-in for Compose's draw modifiers: clip, drawBehind, drawWithContent, drawWithCache and
// graphicsLayer. Nothing draws; the modifier only records them.
package b2

import x1.Plain
import x1.q_2

object j_2 {
    /** clip */
    @JvmStatic
    fun b(modifier: app.ui.modifier.Modifier, shape: Any?): q_2 = modifier.d(Plain("clip", shape))

    /** clipToBounds */
    @JvmStatic
    fun c(modifier: app.ui.modifier.Modifier): q_2 = modifier.d(Plain("clipToBounds", null))

    /** alpha */
    @JvmStatic
    fun c(modifier: app.ui.modifier.Modifier, alpha: Float): q_2 = modifier.d(Plain("alpha", alpha))

    /** drawBehind */
    @JvmStatic
    fun d(modifier: app.ui.modifier.Modifier, block: Function1<*, *>): q_2 = modifier.d(Plain("drawBehind", block))

    /** drawWithContent */
    @JvmStatic
    fun e(modifier: app.ui.modifier.Modifier, block: Function1<*, *>): q_2 = modifier.d(Plain("drawWithContent", block))

    /** drawWithCache */
    @JvmStatic
    fun f(modifier: app.ui.modifier.Modifier, block: Function1<*, *>): q_2 = modifier.d(Plain("drawWithCache", block))
}

/** CacheDrawScope under its shortened name. */
typealias g_2 = androidx.compose.ui.draw.CacheDrawScope
