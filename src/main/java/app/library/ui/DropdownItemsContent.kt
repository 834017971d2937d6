/*
 * Renders one menu row per option inside a column and tints each row by whether it matches the
 * chosen key or currently holds focus. The kind flag decides how the untyped item list is read: 0
 * reads it as LibraryOption, and any other value reads it as DiscoverOption, with the same row
 * logic for both. When a row gains focus it writes its option value into the shared selectedState,
 * which later compositions read back to repaint the rows. A click hands the value to onSelect.
 */
package app.library.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.search.DiscoverOption
import app.design.tokens.LocalThemeColors

/**
 * focusRequester is attached only to the row whose value equals selectedKey, so a caller that
 * requests focus on it lands on that row.
 */
internal class DropdownItemsContent(
    private val items: List<Any>,
    private val selectedKey: String,
    private val focusRequester: FocusRequester,
    private val checker: j0.c_2,
    private val selectedState: MutableState<String?>,
    private val onSelect: (String) -> Unit,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun ColumnScope.Content() {
        when (kind) {
            0 -> {
                // This is an unchecked cast: with kind 0 every element must be a LibraryOption, or
                // a ClassCastException is thrown when that element is read inside the loop.
                val liveItems = items as List<LibraryOption>
                liveItems.forEach { option ->
                    val selected = option.value == selectedKey
                    val focused = option.value == selectedState.value
                    // Focus outranks selection. With selectedKey "b" and selectedState "c", row c
                    // gets primary text while row b and all other rows get secondary, so the text
                    // color shows only focus.
                    val contentColor = when {
                        focused -> LocalThemeColors.current.primary
                        selected -> LocalThemeColors.current.secondary
                        else -> LocalThemeColors.current.secondary
                    }
                    // The background is what tells the states apart: in the example above, row c
                    // gets onPrimary, row b gets onSecondary and unmatched rows get
                    // Color.Unspecified. A row that is both selected and focused takes the focused
                    // colors.
                    val containerColor = when {
                        focused -> LocalThemeColors.current.onPrimary
                        selected -> LocalThemeColors.current.onSecondary
                        else -> Color.Unspecified
                    }
                    // Padding comes before background, so the rounded fill sits inside the 6 dp
                    // horizontal inset. Only the selected row receives the focus requester and the
                    // checker.
                    val itemModifier = (if (selected) j0.d_2.a(Modifier.focusRequester(focusRequester), checker) else Modifier)
                        .padding(horizontal = 6.dp, vertical = LayoutTokenDefaults.tokens.menuItemPadding)
                        .background(containerColor, RoundedCornerShape(10))
                        .onFocusChanged {
                            // Losing focus writes nothing, so selectedState keeps the last focused
                            // value until another row gains focus.
                            if (it.isFocused) selectedState.value = option.value
                        }
                    val itemColors = e1.j0_2.a(contentColor, LocalThemeColors.current.muted)
                    // A click passes the option's value, not its label, to onSelect.
                    e1.d_2.b(
                        { Text(text = option.label, color = contentColor) },
                        { onSelect(option.value) },
                        itemModifier,
                        false,
                        itemColors,
                        null
                    )
                }
            }

            else -> {
                // Any kind other than 0 reads the list as DiscoverOption and renders its rows
                // exactly as above.
                val liveItems = items as List<DiscoverOption>
                liveItems.forEach { option ->
                    val selected = option.value == selectedKey
                    val focused = option.value == selectedState.value
                    val contentColor = when {
                        focused -> LocalThemeColors.current.primary
                        selected -> LocalThemeColors.current.secondary
                        else -> LocalThemeColors.current.secondary
                    }
                    val containerColor = when {
                        focused -> LocalThemeColors.current.onPrimary
                        selected -> LocalThemeColors.current.onSecondary
                        else -> Color.Unspecified
                    }
                    val itemModifier = (if (selected) j0.d_2.a(Modifier.focusRequester(focusRequester), checker) else Modifier)
                        .padding(horizontal = 6.dp, vertical = LayoutTokenDefaults.tokens.menuItemPadding)
                        .background(containerColor, RoundedCornerShape(10))
                        .onFocusChanged {
                            if (it.isFocused) selectedState.value = option.value
                        }
                    val itemColors = e1.j0_2.a(contentColor, LocalThemeColors.current.muted)
                    e1.d_2.b(
                        { Text(text = option.label, color = contentColor) },
                        { onSelect(option.value) },
                        itemModifier,
                        false,
                        itemColors,
                        null
                    )
                }
            }
        }
    }
}
