/*
 * Renders the shared-party header for the stream list. It shows a secondary-colored label with the
 * host's name above one stream entry. That entry's click, focus and long-press handlers are built
 * from the constructor values and held with remember across recompositions.
 */
package app.stream.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalAppColors
import app.streams.ResolutionSetting
import app.ui.common.ClickAction
import app.ui.settings.ItemSelectAction
import app.coroutines.ValueCallback
import com.manitux.nuviotv.R
import io.sentry.android.core.internal.util.j

class PartyHeaderItem(
    val partyState: PartySource,
    val isCompact: Boolean,
    val isPlaying: Boolean,
    val streamActions: ResolutionSetting,
    val onStreamClick: (Any?) -> Unit,
    val listState: c2.a0_2,
    val title: String,
    val items: List<Any?>,
    val onItemSelected: (Any?) -> Unit,
    val theme: h1.k1_2<Any?>,
) {
    /**
     * An extension on LazyItemScope, so it can only be called from inside a lazy list item, as
     * StreamListContent does through with(partyHeader).
     */
    @Composable
    fun LazyItemScope.Content() {
        val tokens = LayoutTokenDefaults.tokens
        Column(
            modifier = Modifier.padding(vertical = tokens.contentPadding),
            verticalArrangement = Arrangement.spacedBy(tokens.itemSpacing),
        ) {
            // The host name is the format argument of the party_shared_by string resource.
            val sharedLabel = stringResource(R.string.party_shared_by, partyState.hostName)
            Text(
                text = sharedLabel,
                modifier = Modifier.padding(start = tokens.contentPadding),
                color = LocalAppColors.current.textSecondary,
                style = MaterialTheme.typography.labelLarge,
            )
            val sharedStream = partyState.stream
            // Keyed on onStreamClick and partyState, so a new ClickAction is built only when one
            // of them changes; otherwise the same instance is passed down on each recomposition.
            val onClick =
                remember(onStreamClick, partyState) {
                    ClickAction(onStreamClick, partyState, 29)
                }
            // Unkeyed remember: this callback is created once for the item's lifetime, so a later
            // theme value passed to this class is not picked up.
            val onFocusChanged = remember { ValueCallback(17, theme as app.state.k1_2<Any?>) }
            val onLongClick =
                remember(title, items, onItemSelected) {
                    // Rebuilt whenever the title, the item list or the selection callback changes.
                    ItemSelectAction(title, items, onItemSelected)
                }
            // showCloseAction is always true for the party header entry.
            j(
                stream = sharedStream,
                isCompact = isCompact,
                isPlaying = isPlaying,
                streamActions = streamActions,
                onClick = onClick,
                listState = listState,
                onFocusChanged = onFocusChanged,
                onLongClick = onLongClick,
                showCloseAction = true,
            )
        }
    }
}
