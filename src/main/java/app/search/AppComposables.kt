package app.search

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composer
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.home.CatalogRowContent
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow

/**
 * The search screen's composables under the name that their restart blocks (ItemLambda,
 * PreviewLambda) call; Target's four markers are instances of it.
 */
open class AppComposables {
    companion object {
        /**
         * A results row's footer (CatalogRowItem2): "more" hands on the row's count ([onMore]), and for the
         * alpha and delta markers [onRefresh] counts the items again and retries (LambdaDispatcher4 kind 10).
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun addIcon(renderer: AppComposables, style: PosterCardStyle, modifier: x1.q_2, focusRequester: Any?, onMore: () -> Unit, onRefresh: () -> Any?) {
            androidx.tv.material3.Button(onClick = { onMore(); onRefresh() }) { Text("See all") }
        }

        /** An entry (a recent search): its title, subtitle and caption; a click or long click hands on the title. */
        @JvmStatic
        fun renderItemActions(
            modifier: x1.q_2, title: String, subtitle: String?, caption: String?, enabled: Boolean, items: List<*>,
            onClick: (String) -> Unit, onLongClick: (String) -> Unit, focused: Boolean, composer: Any?, changed: Int,
        ) {
            (composer as Composer).f0(-1)
            Card(onClick = { if (enabled) onClick(title) }, onLongClick = { onLongClick(title) }) {
                Text(title)
                subtitle?.let { Text(it) }
                caption?.let { Text(it) }
            }
            composer.u().d = ItemLambda(modifier, title, subtitle, caption, enabled, items, onClick, onLongClick, focused, changed)
        }

        /**
         * The catalog rows that a search found: a title opens (onOpen, then content with its id, type
         * and addon base URL), "see all" hands on its row (onSelect), and focus on an item hands on its
         * row and index (body).
         */
        @JvmStatic
        fun renderSearchResults(
            state: SearchUiState, posterCardStyle: PosterCardStyle?, selected: Set<*>, options: Set<*>, enabled: Boolean,
            focusRequester: c2.a0_2, count: Int, visible: Boolean, focused: Boolean, onOpen: () -> Unit,
            content: (Any?, Any?, Any?) -> Unit, onSelect: (CatalogRow) -> Unit, onDelete: (Any?) -> Unit, onEdit: (Any?) -> Unit,
            onMove: (Any?) -> Unit, onExit: () -> Unit, body: (CatalogRow, Int) -> Unit, modifier: x1.q_2, composer: Any?, changed: Int,
        ) {
            (composer as Composer).f0(-2)
            LazyColumn {
                items(state.catalogRows) { row ->
                    CatalogRowContent(row, { id, type, addonBaseUrl -> onOpen(); content(id, type, addonBaseUrl) }, onSelect, body, { false }, { _, _ -> })
                }
            }
            composer.u().d = PreviewLambda(state, posterCardStyle, selected, options, enabled, focusRequester, count, visible, focused,
                onOpen, content, onSelect, onDelete, onEdit, onMove, onExit, body, modifier, changed)
        }

        /**
         * A choice of sources (its restart block is ContentLambda2 kind 0): the [title] over one
         * button per source in [sources]; a click hands the source to [onSelect].
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun renderSourceSelector(
            sources: List<*>, posterCardStyle: PosterCardStyle?, selected: Set<*>, options: Set<*>, focusRequester: c2.a0_2, count: Int,
            enabled: Boolean, onOpen: () -> Unit, onChange: (Any?) -> Unit, position: Int, active: Boolean, visible: Boolean,
            onExit: () -> Unit, content: (Any?, Any?) -> Unit, onSelect: (Any?) -> Unit, title: String, composer: Any?, changed: Int, defaults: Int,
        ) {
            (composer as Composer).f0(-3)
            Text(title)
            for (source in sources) {
                Card(onClick = { if (enabled) onSelect(source) }) { Text(source.toString()) }
            }
            composer.u().d = ContentLambda2(sources, posterCardStyle, selected, options, focusRequester, count, enabled,
                onOpen, onChange, position, active, visible, onExit, content, onSelect, title, changed, defaults)
        }
    }
}
