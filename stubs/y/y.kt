// Stand-in for Compose's foundation modifiers and images under obfuscated names: background and
// border (y.n_2), BorderStroke (y.v_2), focusable, scroll state (y.j2_2), clickable (y.y_2) and Image.
// Clickable and focusable put handlers and flags into the modifier; nothing draws.
package y

import androidx.compose.runtime.Composer
import x1.Handler
import x1.Plain
import x1.q_2
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** BorderStroke: width (a) and brush or colour (b). */
data class v_2(@JvmField val a: Float, @JvmField val b: Any?) {
    val width: Float get() = a
    /** the brush, a solid one for a colour */
    val brush: e2.v_2 get() = b as? e2.v_2 ?: e2.y0((b as? Number)?.toLong() ?: 0L)
}

/** ScrollState: the scroll position in pixels. */
open class j2_2(initial: Int = 0) {
    var value: Int = initial
        private set
    val maxValue: Int get() = Int.MAX_VALUE

    /** Nothing is measured, so the viewport has no size. */
    val viewportSize: Int get() = 0

    /** value and maxValue as the int states that compiled code reads (a, e) */
    val a: h1.r1_2 get() = h1.r1_2(value)
    val e: h1.r1_2 get() = h1.r1_2(maxValue)

    val canScrollForward: Boolean get() = value < maxValue
    val canScrollBackward: Boolean get() = value > 0

    suspend fun scrollTo(value: Int) {
        this.value = value
    }

    suspend fun animateScrollTo(value: Int) = scrollTo(value)

    /** stopScroll: no scroll animates here, so there is none to wait for. */
    suspend fun g() {}

    companion object {
        /** animateScrollTo(value) with its defaults, in the compiled form that app.ui.WatchlistSyncLambda variant 1 calls (its continuation last). */
        @JvmStatic
        fun collectSetting(value: Int, state: j2_2?, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
            (suspend { state!!.animateScrollTo(value) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}

object n_2 {
    /** BorderStroke(width, color) */
    @JvmStatic
    fun a(color: Long, width: Float) = v_2(width, color)

    /** Image from a painter */
    @JvmStatic
    fun c(painter: Any?, description: String?, modifier: app.ui.modifier.Modifier?, alignment: Any?, scale: Any?, alpha: Float, filter: Any?, composer: Composer?, changed: Int, defaults: Int) {
        if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
    }

    /** Image from a bitmap */
    @JvmStatic
    fun d(bitmap: Any?, description: String?, modifier: app.ui.modifier.Modifier?, scale: Any?, composer: Composer?, changed: Int, defaults: Int) {
        if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
    }

    /** background with a brush */
    @JvmStatic
    fun f(modifier: app.ui.modifier.Modifier, brush: Any?, shape: Any?, defaults: Int): q_2 = modifier.d(Plain("background", brush))

    /** background with a colour */
    @JvmStatic
    fun g(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?): q_2 = modifier.d(Plain("background", color))

    /** border(width, color, shape) */
    @JvmStatic
    fun j(modifier: app.ui.modifier.Modifier, width: Float, color: Long, shape: Any?): q_2 = modifier.d(Plain("border", v_2(width, color)))

    /** border(width, brush, shape) */
    @JvmStatic
    fun k(modifier: app.ui.modifier.Modifier, width: Float, brush: Any?, shape: Any?): q_2 = modifier.d(Plain("border", v_2(width, brush)))

    /** focusGroup */
    @JvmStatic
    fun m(modifier: app.ui.modifier.Modifier): q_2 = modifier.d(Plain("focusGroup", null))

    /** focusable */
    @JvmStatic
    fun o(modifier: app.ui.modifier.Modifier, enabled: Boolean, interactionSource: Any?, defaults: Int): q_2 = modifier.d(Plain("focusable", enabled))

    /** rememberScrollState */
    @JvmStatic
    fun r(composer: Composer?): j2_2 {
        val current = composer ?: Composer.current
        val slot = current.R()
        if (slot is j2_2) return slot
        return j2_2().also { current.o0(it) }
    }

    /** verticalScroll */
    @JvmStatic
    fun s(modifier: app.ui.modifier.Modifier, state: j2_2, enabled: Boolean): q_2 = modifier.d(Plain("verticalScroll", state))
}

object y_2 {
    /** clickable(enabled, label, onClick) with defaults */
    @JvmStatic
    fun b(modifier: app.ui.modifier.Modifier, enabled: Boolean, label: String?, onClick: Function0<*>, defaults: Int): q_2 =
        if (enabled || defaults and 1 != 0) modifier.d(Handler(label, onClick)) else x1.q_2.of(modifier)
}
