/*
 * A suspending function whose variant picks one of four fetches for the metadata: the first item
 * of the tracker's flow under one of two predicates, or one of the tracker's two subtitle fetches.
 */
package app.media

import app.data.FirstItemPredicate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class SubtitleFetchLambda(
    private val variant: Int,
    private val owner: ExternalPlaybackTracker,
    private val metadata: ExternalPlaybackMetadata
) : suspend (CoroutineScope) -> Any? {
    /**
     * Any variant other than 0, 1 or 2 runs fetchSubtitles. Flow.first suspends until an item
     * matches and throws if the flow ends without one.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> owner.flowHelper.collectFlow(metadata.contentType, metadata.contentId).first(FirstItemPredicate(2, 5, null))
        1 -> owner.fetchFallbackSubtitles(metadata)
        2 -> owner.flowHelper.collectFlow(metadata.contentType, metadata.contentId).first(FirstItemPredicate(2, 6, null))
        else -> owner.fetchSubtitles(metadata)
    }
}
