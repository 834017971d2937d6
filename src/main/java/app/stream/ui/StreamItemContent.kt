/*
 * Renders one row of a lazy stream list: the object acts as a composable lambda that takes the
 * item scope and an index, reads the stream at that index and wraps the row in a padded box.
 * Inside the box it works out whether the stream matches the party source query and whether the
 * card may autoplay. It then picks the row's focus requester and remembers the click callbacks,
 * and passes all of these to j. The index must be valid for both streams and streamKeys.
 */
package app.stream.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.design.tokens.LayoutTokenDefaults
import app.party2.PartySource
import app.player.RowCallbackLambda
import app.player.StreamLongClickLambda
import app.streams.ResolutionSetting
import com.sysalin.tv.domain.model.Stream
import io.sentry.android.core.internal.util.j

class StreamItemContent(
    private val streams: List<Stream>,
    private val streamQuery: PartySource?,
    private val directAutoPlay: Boolean,
    private val playbackKey: String?,
    private val isFirstItemSelected: Boolean,
    private val selectedIndex: Int,
    private val addonStreams: List<Stream>,
    private val streamState: FocusRequester,
    private val stateCache: MutableMap<String, FocusRequester>,
    private val streamKeys: List<String>,
    private val playbackInfo: PlaybackSelection?,
    private val videoId: String?,
    private val filterKeys: List<String?>,
    private val onFilterChanged: (List<String?>) -> Unit,
    private val isExternalPlayer: Boolean,
    private val isAutoPlay: Boolean,
    private val resolutionSetting: ResolutionSetting,
    private val onStreamLongClick: (Stream) -> Unit,
    private val onCopyClick: (Stream) -> Unit,
    private val clickHandler: h1.k1_2<Any?>,
    private val longClickHandler: h1.k1_2<Any?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val stream = streams[index]
        val autoPlaySpacingBottom = LayoutTokenDefaults.tokens.itemSpacing
        Box(
            modifier = Modifier.padding(vertical = autoPlaySpacingBottom),
            contentAlignment = Alignment.TopStart,
        ) {
            // Match by info hash (and file index when both are known), otherwise by file name.
            val isMatchingSource = streamQuery?.let { query ->
                val queryHash = query.infoHash?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
                // Only the query hash is trimmed, and both hashes are lowercased, so a query of
                // "ABC " matches a stream hash of "abc".
                val streamHash = stream.effectiveInfoHash?.lowercase()
                // Hashes are compared only when both sides have one; if either is missing, the
                // match falls back to file names.
                if (queryHash != null && streamHash != null) {
                    val queryFileIdx = query.fileIdx
                    val streamFileIdx = stream.effectiveFileIdx
                    // A file index that is null on either side is ignored, so a hash match alone
                    // is then enough.
                    queryHash == streamHash &&
                        (queryFileIdx == null || streamFileIdx == null || queryFileIdx == streamFileIdx)
                } else {
                    // A missing or blank query file name makes the whole match false through the
                    // early return.
                    val queryFilename = query.filename
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?: return@let false
                    // The behavior hints file name takes precedence over the client resolve one.
                    val streamFilename = stream.behaviorHints?.filename
                        ?: stream.clientResolve?.filename
                    // A missing or blank stream file name gives null here, so the comparison with
                    // true yields false.
                    streamFilename
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.equals(queryFilename, ignoreCase = true) == true
                }
            } ?: false
            // A card with any badge never autoplays, even in the direct autoplay flow.
            val shouldAutoplayThisCard = directAutoPlay && stream.badges.isEmpty()
            // Only the card that matches the source gets the playback key.
            val expectedPlaybackKey = if (isMatchingSource) {
                playbackKey
            } else {
                null
            }
            // The selected item reuses the shared requester; the others get one per stream key.
            val quality = if (
                isFirstItemSelected &&
                index == selectedIndex.coerceIn(0, maxOf(addonStreams.lastIndex, 0))
            ) {
                // The selected index is clamped against addonStreams, not streams; maxOf keeps the
                // range at 0..0 when that list is empty, because coerceIn throws if the upper
                // bound is below the lower one. For example, a selectedIndex of 7 with three addon
                // entries becomes 2.
                streamState
            } else {
                // getOrPut stores the new requester, so each key keeps the same requester across
                // recompositions.
                stateCache.getOrPut(streamKeys[index]) { FocusRequester() }
            }
            // Only the first row gets a row handler, and only while playbackInfo is null; every
            // other row passes null.
            val engagementHandler = if (index == 0 && playbackInfo == null) {
                remember(videoId, filterKeys, onFilterChanged) {
                    RowCallbackLambda(videoId, filterKeys, onFilterChanged, 4)
                }
            } else {
                null
            }
            val streamLongClick = remember(onStreamLongClick, stream) {
                StreamLongClickLambda(onStreamLongClick, stream, 2)
            }
            // The callback object is rebuilt whenever any of its keys change, including the row
            // index.
            val onCopyClearPlayback = remember(streamKeys, index, onCopyClick, longClickHandler, clickHandler) {
                Participant(streamKeys, index, onCopyClick, longClickHandler, clickHandler)
            }
            j(
                stream,
                isExternalPlayer,
                isAutoPlay,
                resolutionSetting,
                shouldAutoplayThisCard,
                streamLongClick,
                quality,
                onCopyClearPlayback,
                engagementHandler,
                isMatchingSource,
                expectedPlaybackKey,
            )
        }
    }
}
