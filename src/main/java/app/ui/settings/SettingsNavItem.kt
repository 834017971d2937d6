package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.design.tokens.LocalColorScheme

/** The corner radius of the selection pill behind the focused tab. */
val SettingsPillCornerRadius = 20.dp

/**
 * One entry of the settings category list, shown while its section is among categories and, with a query,
 * only when a setting under its section matches the query. Its row is the first commit's category row
 * (CollectionsLayoutLambda kind 1): a divider above the first section of a group, its title in the selected colour
 * while its section is the selected one, a click selecting its section.
 */
@Composable
fun LazyItemScope.SettingsNavItem(
    item: SettingItem,
    categories: List<Category>,
    settingsByKey: Map<String, SettingItem>,
    selectedSection: UiState,
    query: String,
    @Suppress("UNUSED_PARAMETER") highlightedKey: String?,
    onSelect: (UiState) -> Unit,
) {
    if (item.section !in categories) return
    if (query.isNotBlank() && settingsByKey.none { (key, entry) -> entry.section == item.section && key.contains(query, ignoreCase = true) }) return
    val entries = remember(settingsByKey) { ArrayList(settingsByKey.values) }
    val focused = remember { mutableStateOf<Any?>(null) }
    CollectionsLayoutLambda(entries, entries, emptyMap<Any?, Any?>(), { entry: Any? -> onSelect((entry as SettingItem).section) },
        focused, mutableStateOf<Any?>(selectedSection), focused).invoke(this@SettingsNavItem, entries.indexOf(item), currentComposer, 0)
}

/** The tab row's marker that more tabs follow: a short bar while the row can scroll on. */
@Composable
fun TabRowScrollIndicator(state: LazyListState) {
    if (state.canScrollForward) Box(Modifier.size(24.dp, 3.dp).background(LocalColorScheme.current.secondary, RectangleShape))
}

/** The sidebar's marker that more entries follow: a short bar while the list can scroll on. */
@Composable
fun SidebarScrollIndicator(state: LazyListState) {
    if (state.canScrollForward) Box(Modifier.size(3.dp, 24.dp).background(LocalColorScheme.current.secondary, RectangleShape))
}
