/*
 * Fills a list scope with the collection screen's items. A header item always comes first. The
 * mode's ordinal then picks what follows it: a row per catalog row, a single credits or detail
 * item, or such an item followed by one row per entry of a state list. Each item is built from an
 * r1.s_2 wrapper around a content object that holds the state and the callbacks it needs.
 */
package app.collections

import app.ui.ComposeLambda
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import app.stream.ui.ItemKeyFactory

/**
 * Holds the callbacks for every mode, but each branch passes only a subset of them to its content
 * objects.
 */
class CatalogListContent(
    val state: CollectionsUiState,
    val rows: List<CatalogRowState>,
    val onRowSelect: (Int) -> Unit,
    val onCardClick: (String) -> Unit,
    val onMoreClick: (CatalogRow) -> Unit,
    val onItemFocus: (MetaPreview) -> Unit,
    val onBottomReached: (Int) -> Unit,
    val onRowFocus: (Int) -> Unit,
    val onRetry: () -> Unit,
    val showHeader: Boolean,
    val onEmptyAction: () -> Unit,
    val onRowLongPress: (Int) -> Unit,
    val onSecondaryAction: () -> Unit,
    val onDismiss: (String) -> Unit,
    val onFooterAction: () -> Unit,
) : (g0.h_2) -> Unit {
    override fun invoke(scope: g0.h_2) {
        // Header item shown above every mode
        g0.h_2.p(scope, null, r1.s_2(1408173042, ComposeLambda(state, 26), true), 3)
        // Ordinals outside 0 to 7 match no branch, so only the header is emitted.
        when (state.mode.ordinal) {
            // Mode 0 emits one item per entry of the rows constructor argument, not of state.rows,
            // with keys made by ItemKeyFactory.
            0 -> scope.q(
                rows.size,
                null,
                ItemKeyFactory(rows, 20),
                r1.s_2(802480018, CatalogRowItem(rows, 1, onRowSelect), true),
            )

            // Modes 1 and 3 share one CreditItem built with variant 0, which takes onCardClick and
            // onRetry but not onDismiss or onFooterAction.
            1, 3 -> g0.h_2.p(
                scope,
                null,
                r1.s_2(
                    -670409197,
                    CreditItem(state, onCardClick, onMoreClick, onItemFocus, onBottomReached, onRowFocus, onRetry, showHeader, 0),
                    true,
                ),
                3,
            )

            // Modes 2, 5 and 6 share one CreditsRowItem with variant 0, which receives
            // onEmptyAction in its action slot.
            2, 5, 6 -> {
                g0.h_2.p(
                    scope,
                    null,
                    r1.s_2(
                        1881500658,
                        CreditsRowItem(state, onCardClick, onMoreClick, onItemFocus, onBottomReached, onRowFocus, onRetry, onEmptyAction, showHeader, 0),
                        true,
                    ),
                    3,
                )
                // Within modes 2, 5 and 6, the production rows are appended only when the mode is
                // PRODUCTION, and long presses go to onRowLongPress.
                if (state.mode == CollectionMode.PRODUCTION) {
                    val productionRows = state.productionRows
                    scope.q(
                        productionRows.size,
                        null,
                        ItemKeyFactory(productionRows, 21),
                        r1.s_2(802480018, CollectionRowItem(productionRows, onRowLongPress, state, 1), true),
                    )
                }
            }

            // Mode 4 uses CreditsRowItem variant 1 and passes onSecondaryAction in the slot where
            // modes 2, 5 and 6 pass onEmptyAction.
            4 -> {
                g0.h_2.p(
                    scope,
                    null,
                    r1.s_2(
                        138443217,
                        CreditsRowItem(state, onCardClick, onMoreClick, onItemFocus, onBottomReached, onRowFocus, onRetry, onSecondaryAction, showHeader, 1),
                        true,
                    ),
                    3,
                )
                // These rows come from state.rowsList, and selecting one calls onRowSelect.
                val rowsList = state.rowsList
                scope.q(
                    rowsList.size,
                    null,
                    ItemKeyFactory(rowsList, 19),
                    r1.s_2(802480018, CollectionRowItem(rowsList, onRowSelect, state, 0), true),
                )
            }

            // Mode 7 uses CreditItem variant 1, which receives onDismiss and onFooterAction but
            // neither onCardClick nor onRetry.
            7 -> g0.h_2.p(
                scope,
                null,
                r1.s_2(
                    -1604614224,
                    CreditItem(state, onMoreClick, onItemFocus, onBottomReached, onRowFocus, onDismiss, onFooterAction, showHeader, 1),
                    true,
                ),
                3,
            )
        }
    }
}
