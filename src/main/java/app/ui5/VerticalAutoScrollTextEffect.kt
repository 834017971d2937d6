package app.ui5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * VerticalAutoScrollText's effect: while [focused] and the text overflows its box by [maxScroll]
 * pixels, it waits [delayMillis] and scrolls the text up to its end; otherwise the text goes back
 * to the top.
 */
class VerticalAutoScrollTextEffect(
    val offset: w.c_2, val focused: Boolean, val density: u3.c_2, val delayMillis: Long, val maxScroll: h1.e3_2<*>,
) : suspend (CoroutineScope) -> Unit {
    constructor(
        offset: w.c_2, focused: Boolean, density: u3.c_2, delayMillis: Long, maxScroll: h1.e3_2<*>, continuation: Continuation<*>?,
    ) : this(offset, focused, density, delayMillis, maxScroll)

    override suspend fun invoke(scope: CoroutineScope) {
        val end = (maxScroll.value as Number).toFloat()
        if (!focused || end <= 0f) {
            offset.snapTo(0f)
            return
        }
        delay(delayMillis)
        offset.animateTo(end)
    }
}

/** VerticalAutoScrollText's restart block: composes it again with the same arguments. */
class VerticalAutoScrollTextRestart(
    val text: String, val focused: Boolean, val style: i3.r0_2, val modifier: x1.q_2?, val color: Long, val delayMillis: Long,
    val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        VerticalAutoScrollText(text, focused, style, modifier, color, delayMillis, composer as h1.o_2?, h1.i_2.I(changed or 1))
        return Unit
    }
}
