package androidx.media3.common

import androidx.media3.common.util.Consumer

/**
 * The app's callbacks under their compiled name: kind 12 (app.player.SubtitleUtilsKt.parseSubtitle), a subtitle parse's
 * output: each timed cue is added to the list; kind 10 (app.ui.ClosureDispatcher kind 5), an activity result: handed to the
 * latest callback in the state.
 */
class p_2<T>(private val target: Any?, private val kind: Int) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {
        if (kind == 10) ((target as h1.k1_2<*>).value as (Any?) -> Any?).invoke(t) else (target as MutableList<Any?>).add(t)
    }
}
