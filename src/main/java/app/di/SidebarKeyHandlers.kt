package app.di

import android.view.KeyEvent
import app.state.k1_2

private fun p2.b_2.isDown() = a.action == KeyEvent.ACTION_DOWN

/** The content's key handler under the name that SidebarUi builds it by. */
internal typealias SidebarKeyHandler = KeyEventFilter

/** The content's preview key handler under the name that SidebarUi builds it by. */
typealias SidebarPreviewKeyHandler = DpadKeyHandler

/**
 * The open panel's key handler: up and down move between the items (and the footer after them),
 * stopping at the ends; the end-side key (right, left in RTL) closes the panel and hands focus back.
 */
class SidebarListKeyHandler(
    val footerIndex: Int,
    val focusManager: c2.m_2,
    val items: List<SidebarItem>,
    val hasFooter: Boolean,
    val isRtl: Boolean,
    val panelExpanded: k1_2<Boolean>,
    val focusedIndex: k1_2<Int>,
    val itemRequesters: Map<String, c2.a0_2>,
    val focusPending: k1_2<Boolean>,
    val panelClosing: k1_2<Boolean>,
) : (p2.b_2) -> Boolean {
    override fun invoke(event: p2.b_2): Boolean {
        if (!panelExpanded.value || !event.isDown()) return false
        val last = if (hasFooter) footerIndex else items.size - 1
        val index = focusedIndex.value
        return when (event.a.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (index > 0) moveTo(index - 1)
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (index in 0 until last) moveTo(index + 1)
                true
            }
            if (isRtl) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT -> {
                panelExpanded.value = false
                panelClosing.value = true
                focusPending.value = true
                true
            }
            else -> false
        }
    }

    private fun moveTo(index: Int) {
        val item = items.getOrNull(index)
        if (item == null) focusManager.moveFocus(androidx.compose.ui.focus.FocusDirection.Down) else itemRequesters[item.key]?.requestFocus()
        focusedIndex.value = index
    }
}
