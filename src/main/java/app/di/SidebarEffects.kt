package app.di

import app.state.k1_2
import kotlinx.coroutines.CoroutineScope

/** Leaving the sidebar's routes drops every panel flag, so the panel comes back collapsed (the first commit's stateResetCoroutine). */
class SidebarResetEffect(
    val isRouteInSidebar: Boolean,
    val panelExpanded: k1_2<Boolean>,
    val panelClosing: k1_2<Boolean>,
    val focusPending: k1_2<Boolean>,
    val restorePending: k1_2<Boolean>,
    val labelHidden: k1_2<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        stateResetCoroutine(isRouteInSidebar, panelExpanded, panelClosing, focusPending, restorePending, labelHidden)
}

/**
 * Kind 0 ([flag] is panelClosing): a closing panel stops closing. Kind 1 ([flag] is labelHidden):
 * on a sidebar route with the panel collapsed, the rail's label hides after a while. Both are the
 * first commit's DelayedVisibilityToggle.
 */
class SidebarStateEffect(
    val isRouteInSidebar: Boolean,
    val flag: k1_2<Boolean>,
    val panelExpanded: k1_2<Boolean>,
    continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = DelayedVisibilityToggle(isRouteInSidebar, flag, panelExpanded, kind).invoke(scope)
}

/** The legacy drawer: once it has closed while it held focus, focus goes back to the content two frames later (the first commit's closeRetryCoroutine). */
class DrawerValueEffect(
    val drawerState: y5.g0_2,
    val drawerFocused: k1_2<Boolean>,
    val focusRequester: c2.a0_2,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = closeRetryCoroutine(drawerState, drawerFocused, focusRequester)
}

/** The legacy drawer: when it opens on a sidebar route with a restore pending, the selected item takes focus two frames later (the first commit's openPlayerCoroutine). */
class LegacyFocusEffect(
    val isRouteInSidebar: Boolean,
    val drawerState: y5.g0_2,
    val selectedKey: String,
    val items: List<SidebarItem>,
    val itemRequesters: Map<String, c2.a0_2>,
    val pendingRestore: k1_2<Boolean>,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        openPlayerCoroutine(isRouteInSidebar, drawerState, selectedKey, items, itemRequesters, pendingRestore)
}

/** While [active], the selected item holds focus. */
class FocusRestoreEffect(
    val active: Boolean,
    val selectedKey: String,
    val items: List<SidebarItem>,
    val itemRequesters: Map<String, c2.a0_2>,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (active) focusSelected(items, selectedKey, itemRequesters)
    }
}

/** Focuses the selected item, or the first one when none is selected. */
internal fun focusSelected(items: List<SidebarItem>, selectedKey: String, itemRequesters: Map<String, c2.a0_2>) {
    val key = items.firstOrNull { it.key == selectedKey }?.key ?: items.firstOrNull()?.key ?: return
    itemRequesters[key]?.requestFocus()
}
