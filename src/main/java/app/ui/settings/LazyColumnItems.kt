/*
 * Adds one settings list to a lazy list, chosen by kind. A kind of 0 shows the primary items as
 * addon cards, 1 shows the secondary items as catalog cards, and any other value shows the
 * tertiary items as offline rows. Every row gets the same state, both focus requesters, the click
 * callback and the labels map.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusRequester

class LazyColumnItems(
    private val state: SettingsListsState,
    private val firstFocusRequester: FocusRequester,
    private val secondFocusRequester: FocusRequester,
    private val onItemClick: (Any?) -> Unit,
    private val labels: Map<*, *>,
    private val kind: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        when (this.kind) {
            0 -> {
                scope.items(
                    items = state.primary,
                    key = { item -> item.id },
                ) { item ->
                    AddonRowCard(item, state, firstFocusRequester, secondFocusRequester, onItemClick, labels)
                }
            }
            1 -> {
                scope.items(
                    items = state.secondary,
                    key = { item -> item.id },
                ) { item ->
                    CatalogRowCard(item, state, firstFocusRequester, secondFocusRequester, onItemClick, labels)
                }
            }
            else -> {
                // Keys here come from the item's hashCode rather than an id, so a row is tracked
                // by its value.
                scope.items(
                    items = state.tertiary,
                    key = { item -> item.hashCode() },
                ) { item ->
                    OfflineRow(item, state, firstFocusRequester, secondFocusRequester, onItemClick, labels)
                }
            }
        }
    }
}
