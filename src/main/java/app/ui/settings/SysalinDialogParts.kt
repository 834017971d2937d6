package app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalColors

/**
 * A SysalinDialog's list (SysalinDialogContent): a row per item, the one at [selectedIndex] in the
 * accent colour; the row at [initialFocusIndex] (else the selected one) takes [itemFocusRequester].
 */
internal fun <T> LazyListScope.sysalinDialogItems(
    items: List<T>,
    focusRequester: FocusRequester,
    selectedIndex: Int,
    itemFocusRequester: FocusRequester,
    initialFocusIndex: Int?,
) {
    itemsIndexed(items) { index, item ->
        val focused = index == (initialFocusIndex ?: selectedIndex)
        Text(
            text = optionLabel(item),
            modifier = if (focused) Modifier.fillMaxWidth().focusRequester(itemFocusRequester) else Modifier.fillMaxWidth(),
            color = if (index == selectedIndex) LocalColors.current.accent else LocalColors.current.textPrimary,
        )
    }
}

/** An item as a SysalinDialog shows it: an option by its name as the pickers show it (displayName), else its text. */
internal fun optionLabel(item: Any?): String = (item as? Enum<*>)?.let(::displayName) ?: item.toString()

/** A SysalinDialog's footer: its actions in a row, [LayoutTokenDefaults]' action spacing apart. */
@Composable
internal fun SysalinDialogFooter(content: @Composable () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.actionSpacing)) {
        content()
    }
}
