package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.design.tokens.LocalColorScheme

/** The corner radius of the selection pill behind the focused tab. */
val SettingsPillCornerRadius = 20.dp

/**
 * One entry of the settings category list: its section's title. It shows only while its section's
 * group is among categories and, with a query, only when a setting under its section matches the
 * query. Clicking selects its section; focus and placement are reported to the tab row's pill.
 */
@Composable
fun SettingsNavItem(
    item: SettingItem,
    categories: List<Category>,
    settingsByKey: Map<String, SettingItem>,
    selectedSection: UiState,
    query: String,
    highlightedKey: String?,
    onSelect: (UiState) -> Unit,
    onFocused: ((UiState) -> Unit)? = null,
    onPlaced: ((LayoutCoordinates) -> Unit)? = null,
) {
    if (item.section.category !in categories) return
    if (query.isNotBlank() && settingsByKey.none { (key, entry) -> entry.section == item.section && key.contains(query, ignoreCase = true) }) return
    val palette = LocalColorScheme.current
    val color = when {
        item.section == selectedSection -> palette.selectedText
        item.key == highlightedKey -> palette.secondary
        else -> Color.Unspecified
    }
    Surface(
        onClick = { onSelect(item.section) },
        modifier = Modifier
            .onFocusChanged { state: FocusState -> if (state.isFocused) onFocused?.invoke(item.section) }
            .onGloballyPositioned { coordinates -> onPlaced?.invoke(coordinates) }
    ) {
        Text(text = stringResource(item.section.titleRes), color = color)
    }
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
