/*
 * Holds one addon's card settings and callbacks and, when invoked inside a column, draws them as
 * an AddonDetailCard.
 */
package app.addons.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Addon

private class AddonCardContent(
    val addon: Addon,
    val isInstalled: Boolean,
    val isDefault: Boolean,
    val onMoveUp: () -> Unit,
    val onMoveDown: () -> Unit,
    val onRemove: () -> Unit,
    val onToggle: (Boolean) -> Unit,
    val isHighlighted: Boolean,
    val colors: FocusRequester
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Passes every stored value through unchanged and fixes isLoading to false, so this card
        // never shows a loading state.
        AddonDetailCard(
            addon = addon,
            isLoading = false,
            isInstalled = isInstalled,
            isDefault = isDefault,
            onMoveUp = onMoveUp,
            onMoveDown = onMoveDown,
            onRemove = onRemove,
            onToggle = onToggle,
            isHighlighted = isHighlighted,
            colors = colors
        )
    }
}
