/*
 * Adds one lazy-list item per StreamInfoData to a LazyListScope, rendering each as a StreamCard.
 * Every item shares one content type and passes no key.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope

class StreamRowRenderer(
    private val items: List<StreamInfoData>,
    private val rowKey: String,
    private val enabled: Boolean,
    private val index: Int,
    private val onRetry: () -> Unit,
    private val extras: Map<String?, String?>?,
    private val onItemClick: (StreamInfoData) -> Unit,
    private val onItemLongClick: (StreamInfoData) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = items.size,
            key = null,
            contentType = ({ _ -> StreamCardContentType }),
            itemContent = composable@{ index ->
                val stream = items[index]
                // Joins the extras entry for the stream name with the name, so name "A" with
                // extras "A" to "x" gives "x|A". A missing entry gives "|A".
                val streamKey = "${extras?.get(stream.streamName) ?: ""}|${stream.streamName ?: ""}"
                // Cards show as loading whenever the row is disabled, and only the first card gets
                // the shared focus requester.
                stream.StreamCard(streamKey = streamKey, onClick = { onItemClick(stream) }, onLongClick = { onItemLongClick(stream) }, loading = !enabled,
                        extraFocusRequester = if (index == 0) PlayerRuntimeController.streamFirstItemFocusRequester else null
                    )
            }
        )
    }
}
