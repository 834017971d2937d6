package app.home

import kotlinx.coroutines.CoroutineScope

/** Home's continue-watching section, its parts under the names the section's compiled body uses. */
typealias HomeUiState2 = HomeUiState

/** The continue-watching row's effect (kind 3): each time its count changes, the row goes back to its first card. */
class DetailUiState(
    private val count: h1.r1_2,
    private val state: g0.e0_2,
    private val focusRequester: c2.a0_2,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.scrollToItem(0)
    }
}

/** A continue-watching entry's removal (kind 3; the row's options hand it the entry): [focusHandler] gets its title's id and type and its episode. */
class FocusCallbackAdapter(private val kind: Int, private val focusHandler: Function4<*, *, *, *, Unit>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any?) {
        val onFocus = focusHandler as Function4<Any?, Any?, Any?, Any?, Unit>
        when (target) {
            is InProgress -> onFocus(target.progress.contentId, target.progress.contentType, target.progress.season, target.progress.episode)
            is NextUp -> onFocus(target.info.contentId, target.info.contentType, target.info.season, target.info.episode)
        }
    }
}

/** Keeps the focused card's index (kind 1) in [index]; [shape] is the focused card's look. */
class FocusStateUpdater(private val kind: Int, private val shape: h1.k1_2<Any?>, private val index: h1.r1_2) : (Any?) -> Unit {
    override fun invoke(focused: Any?) {
        index.intValue = focused as Int
    }
}
