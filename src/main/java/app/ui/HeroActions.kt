package app.ui

import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The detail hero's remembered actions (HeroContentItem builds them, ItemRowLayout.render calls them).

/** Raises the flag that its state holds (the hero's resume (kind 6) and hover (kind 7) actions): the first commit's BooleanStateSetter. */
typealias StateActionLambda = BooleanStateSetter

/** Play: hands on to [onPlay] unless the title is still loading. */
class HeroPlayLambda(val kind: Int, val progressState: h1.k1_2<Any?>, val onPlay: Function0<*>?, val loading: Boolean) : () -> Unit {
    override fun invoke() {
        if (!loading) onPlay?.invoke()
    }
}

/** Episode shuffle: marks the shuffle as running and hands the saved settings and the progress to [onAction]. */
class HeroShuffleLambda(
    val kind: Int,
    val progressState: h1.k1_2<Any?>,
    val shuffleState: h1.k1_2<Any?>,
    val shuffleSettings: EpisodeShuffleSettings?,
    val scope: CoroutineScope?,
    val onAction: Function2<*, *, *>?,
) : () -> Unit {
    override fun invoke() {
        shuffleState.value = true
        @Suppress("UNCHECKED_CAST")
        (onAction as Function2<Any?, Any?, Any?>?)?.invoke(shuffleSettings, progressState.value)
    }
}

/** Back to the hero: the detail's list scrolls to its top, the hero becomes the focused section, then [onSelect]. */
class HeroScrollLambda(
    val listState: g0.e0_2, val scope: CoroutineScope?, val focusState: h1.k1_2<Any?>, val pageIndex: h1.k1_2<Any?>,
    val onSelect: Function0<*>?, val itemCount: h1.r1_2, val scrollState: h1.r1_2, val visibleState: h1.k1_2<Any?>,
    val expandedState: h1.k1_2<Any?>, val menuState: h1.k1_2<Any?>, val dialogState: h1.k1_2<Any?>, val sheetState: h1.k1_2<Any?>,
    val panelState: h1.k1_2<Any?>, val heightState: h1.r1_2, val widthState: h1.r1_2, val pressedState: h1.k1_2<Any?>,
) : () -> Unit {
    override fun invoke() {
        pageIndex.value = ContentType2.HERO
        scope?.launch { listState.scrollToItem(0) }
        onSelect?.invoke()
    }
}

/** A long press on the hero: the hero becomes the focused section, then [onLongPress]. */
class HeroLongPressLambda(
    val onLongPress: Function0<*>?, val focusState: h1.k1_2<Any?>, val onSelect: Function0<*>?, val itemCount: h1.r1_2,
    val scrollState: h1.r1_2, val visibleState: h1.k1_2<Any?>, val pageIndex: h1.k1_2<Any?>, val expandedState: h1.k1_2<Any?>,
    val menuState: h1.k1_2<Any?>, val dialogState: h1.k1_2<Any?>, val sheetState: h1.k1_2<Any?>, val panelState: h1.k1_2<Any?>,
    val heightState: h1.r1_2, val widthState: h1.r1_2, val pressedState: h1.k1_2<Any?>,
) : () -> Unit {
    override fun invoke() {
        pageIndex.value = ContentType2.HERO
        onLongPress?.invoke()
    }
}
