/*
 * Turns one catalog row into lazy grid entries. It reads the row's items, builds a key factory, a
 * content-type factory and a CatalogItemCard body from the constructor's values, and passes the
 * item count with those to the scope given to invoke. When the row reports isLoading, it then adds
 * one placeholder entry after the items.
 */
package app.home3

import app.home.HomeScreenLambda
import app.stream.ui.ItemKeyFactory
import app.ui5.PosterCardStyle
import poster.PosterOptions
import c2.a0_2
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.home.HomeUiState
import app.state.e3_2
import app.state.k1_2
import r1.s_2

/**
 * Lazy grid content for a catalog row, with a placeholder item while more items are loading.
 */
class CatalogGridContent(
    val row: CatalogRow,
    val rowList: List<Any?>,
    val enabled: Boolean,
    focusedItemState: k1_2<Any?>?,
    restoreFocusState: k1_2<Any?>?,
    val columns: Int,
    val focusRequester: a0_2,
    val pendingFocusState: k1_2<Any?>,
    val onItemClick: Function3<Any?, Any?, Any?, Any?>,
    val posterStyle: PosterCardStyle,
    val posterOptions: PosterOptions,
    val itemWidthState: k1_2<Any?>,
    val itemHeightState: k1_2<Any?>,
) : Function1<Any?, Any?> {
    /**
     * The two focus states are kept as e3_2 references and are cast again to State of a string set
     * when they are handed to the item card.
     */
    val focusedItemState: e3_2<Any?>? = focusedItemState
    val restoreFocusState: e3_2<Any?>? = restoreFocusState

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as h0.i_2
        val row = row
        // The count passed with the keys comes from this same list, so keys, content types and
        // bodies all index the same items.
        val items: List<MetaPreview> = row.items
        val keyBase = HomeScreenLambda(rowList, row, 18)
        val size = items.size
        val keys = ItemKeyFactory(keyBase, items, 14)
        val contentTypes = ItemKeyFactory(items, 9)
        val style = posterStyle
        // The casts to State and MutableState are unchecked generic casts, so a state holding
        // another type fails only where the card reads it.
        val itemContent = CatalogItemCard(
            items,
            enabled,
            focusedItemState as State<Set<String>?>?,
            restoreFocusState as State<Set<String>?>?,
            columns,
            focusRequester,
            pendingFocusState,
            onItemClick,
            row,
            style, posterOptions, itemWidthState, itemHeightState as MutableState<HomeUiState>
        )
        scope.q(size, keys, null, contentTypes, s_2(-1942245546, itemContent, true))

        // The placeholder uses CatalogPosterItem kind 0 under the fixed key loading_more, so a row
        // has at most one such entry.
        if (row.isLoading) {
            val placeholder = CatalogPosterItem(style, 0)
            h0.i_2.p(
                scope,
                "loading_more",
                null,
                s_2(-1599229526, placeholder, true),
                6
            )
        }
        return Unit
    }
}
