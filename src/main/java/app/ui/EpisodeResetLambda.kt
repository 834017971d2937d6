/*
 * A no-argument function that passes all its held states to EpisodeStateUpdater.resetEpisodeState,
 * except when the order kind is EPISODE and the stored series id is set and differs from
 * expectedSeriesId.
 */
package app.ui

import app.state.k1_2
import app.state.r1_2

class EpisodeResetLambda(
    val expectedSeriesId: String?,
    val episodeState: k1_2<Any?>,
    val seriesIdState: k1_2<Any?>,
    val resetAction: () -> Any?,
    val selectedIndex: r1_2,
    val focusIndex: r1_2,
    val selectionState: k1_2<Any?>,
    val pendingState: k1_2<Any?>,
    val focusState: k1_2<Any?>,
    val detailState: k1_2<Any?>,
    val overlayState: k1_2<Any?>,
    val scrollIndex: r1_2,
    val requestCount: r1_2,
    val resultState: k1_2<Any?>,
) : () -> Any? {
    override fun invoke(): Any? {
        // The reset is skipped only when all four conditions hold, so a null expectedSeriesId, a
        // null stored id or any other order kind lets it run.
        if ((episodeState.value as CollectionOrderKind?) == CollectionOrderKind.EPISODE && seriesIdState.value as String? != null &&
            expectedSeriesId != null && seriesIdState.value as String? != expectedSeriesId) return Unit
        EpisodeStateUpdater.resetEpisodeState(resetAction, selectedIndex, focusIndex, selectionState, episodeState, seriesIdState, pendingState, focusState, detailState, overlayState, scrollIndex, requestCount, resultState)
        return Unit
    }
}
