/*
 * Fills a lazy list with an optional party header followed by one row per stream. A non-null
 * partyState is wrapped in a PartyHeaderItem and added under a fixed key. Each stream row takes
 * its key from an ItemKeySelector built over sections and its content from a single
 * StreamItemContent. Both objects are created once per invoke call and shared by all rows.
 */
package app.stream.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.streams.ResolutionSetting
import app.ui.common.ItemKeySelector
import app.ui.layout.StreamListHeaderStyle

class StreamListContent(
    val partyState: PartySource?,
    val streams: List<com.sysalin.tv.domain.model.Stream>,
    val isCompact: Boolean,
    val isLoading: Boolean,
    val streamActions: ResolutionSetting,
    val onStreamClick: (Any?) -> Unit,
    val listState: c2.a0_2,
    val title: String,
    val items: List<String?>,
    val onItemSelected: (Any?) -> Unit,
    val theme: h1.k1_2<Any?>,
    val sections: List<String>,
    val headerStyle: StreamListHeaderStyle,
    val showHeader: Boolean,
    val subtitle: String,
    val showBadges: Boolean,
    val maxCount: Int,
    val focusState: c2.a0_2,
    val extras: MutableMap<String, androidx.compose.ui.focus.FocusRequester>,
    val onRetry: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit,
    val primaryColor: h1.k1_2<Any?>,
    val secondaryColor: h1.k1_2<Any?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        if (partyState != null) {
            // Arguments are positional: isLoading fills PartyHeaderItem's isPlaying parameter.
            val partyHeader =
                PartyHeaderItem(
                    partyState,
                    isCompact,
                    isLoading,
                    streamActions,
                    onStreamClick,
                    listState,
                    title,
                    items,
                    onItemSelected,
                    theme,
                )
            // The fixed key allows at most one header item per list. It must not match any key
            // ItemKeySelector produces, since lazy list keys have to be unique.
            lazyListScope.item(key = "party_shared_stream") {
                with(partyHeader) { Content() }
            }
        }
        val itemKey = ItemKeySelector(sections, 3)
        val itemContent =
            StreamItemContent(
                streams,
                headerStyle,
                showHeader,
                subtitle,
                showBadges,
                maxCount,
                streams,
                focusState,
                extras,
                sections,
                partyState,
                title,
                items,
                onItemSelected,
                isCompact,
                isLoading,
                streamActions,
                onRetry,
                onDismiss,
                primaryColor,
                secondaryColor,
            )
        // The row count comes from streams.size, so keys are requested for indices 0 until
        // streams.size from a selector built on sections, not on streams. Every row reports the
        // same null content type.
        lazyListScope.items(
            count = streams.size,
            key = { index -> itemKey(index) },
            contentType = { null },
        ) { index ->
            itemContent(this, index)
        }
    }
}
