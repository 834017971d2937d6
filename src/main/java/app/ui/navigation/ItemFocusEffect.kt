/*
 * Gives focus back to the sidebar's selected item, once per pending restore. It acts only when the
 * route is a sidebar section, the panel stands expanded and restorePending is set.
 */
package app.ui.navigation

import app.di.SidebarItem
import app.state.k1_2
import kotlinx.coroutines.CoroutineScope

/** When the sidebar's panel stands expanded with a restore pending, the selected item takes focus. */
class ItemFocusEffect(
    val isRouteInSidebar: Boolean,
    val selectedKey: String,
    val items: List<SidebarItem>,
    val itemRequesters: Map<String, c2.a0_2>,
    val restorePending: k1_2<Boolean>,
    val panelExpanded: k1_2<Boolean>,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isRouteInSidebar || !panelExpanded.value || !restorePending.value) return
        // The flag clears before focusing, so a rerun does nothing until it is set again.
        restorePending.value = false
        // An unmatched selectedKey falls back to the first item; with no items it returns without
        // focusing.
        val key = items.firstOrNull { it.key == selectedKey }?.key ?: items.firstOrNull()?.key ?: return
        itemRequesters[key]?.requestFocus()
    }
}
