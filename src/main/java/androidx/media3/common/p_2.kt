package androidx.media3.common

import androidx.media3.common.util.Consumer

/** The app's output of a subtitle parse under its compiled name (kind 12: app.player.SubtitleUtilsKt.parseSubtitle): each timed cue is added to the list. */
class p_2<T>(private val target: Any?, private val kind: Int) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {
        (target as MutableList<Any?>).add(t)
    }
}
