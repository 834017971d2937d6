package app.di

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.profile.avatar.ProfileAvatar
import app.theme.SidebarPalette
import app.ui.glass.GlassState
import app.ui.settings.restartGroup

/** The sidebar's open panel. */
object ExpandedSidebar {
    /**
     * The items in a column, each with its icon and label, then the profile footer (avatar in
     * the profile's colour, and name) when it is shown. Picking an item hands its key to [onItemSelected]; a focused item reports its index
     * to [onFocusedIndex] (the footer comes after the items). While [busy] the panel is still
     * opening, closing or waiting for focus. CollectionEditorContent is its restart block.
     */
    @JvmStatic
    fun Panel(
        items: List<SidebarItem>,
        selectedKey: String,
        busy: Boolean,
        progress: Float,
        expanded: Boolean,
        closing: Boolean,
        blurEnabled: Boolean,
        glassState: GlassState,
        shape: Any?,
        itemRequesters: Map<String, c2.a0_2>,
        onFocusedIndex: (Any?) -> Unit,
        onItemSelected: (Any?) -> Unit,
        footerTitle: String,
        footerSubtitle: String,
        footerImage: String,
        footerVisible: Boolean,
        onFooterClick: () -> Unit,
        composer: Composer,
        changed: Int,
        changed1: Int,
    ) = (composer as app.state.Composer).restartGroup(CollectionEditorContent(items, selectedKey, busy, progress, expanded, closing, blurEnabled,
        glassState, shape as l0.f_2, itemRequesters, onFocusedIndex, onItemSelected, footerTitle, footerSubtitle, footerImage, footerVisible,
        onFooterClick, changed, changed1)) {
        val palette = SidebarPalette.current(composer)
        Column {
            items.forEachIndexed { index, item ->
                val selected = item.key == selectedKey
                val requester = itemRequesters[item.key]
                val modifier = (if (requester != null) Modifier.focusRequester(requester) else Modifier)
                    .onFocusChanged { if (it.isFocused) onFocusedIndex(index) }
                Surface(onClick = { onItemSelected(item.key) }, modifier = modifier) {
                    Row {
                        val tint = if (selected) palette.selectedContent else palette.content
                        SidebarUi.SidebarItemIcon(item.iconRes, item.icon, Modifier, tint, null, composer as h1.o_2, 0, 16)
                        Spacer(Modifier.width(12f))
                        Text(item.label, maxLines = 1)
                    }
                }
            }
            if (footerVisible && footerTitle.isNotEmpty()) {
                Surface(onClick = onFooterClick, modifier = Modifier.onFocusChanged { if (it.isFocused) onFocusedIndex(items.size) }) {
                    Row {
                        ProfileAvatar(footerTitle, footerSubtitle, 34f, footerImage.ifEmpty { null })
                        Spacer(Modifier.width(12f))
                        Text(footerTitle, maxLines = 1)
                    }
                }
            }
        }
    }
}
