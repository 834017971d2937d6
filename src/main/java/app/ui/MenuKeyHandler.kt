/*
 * Bundles three callbacks of one list entry into a single function class. It holds a variant
 * number, the entry index and three slots that invoke casts back. The menu-key variant sets a
 * visibility flag on a menu-key press and clears it on a handled release. The focus variant tracks
 * focus and a last focused index, and the preview variant forwards the preview and the index to
 * two stored callbacks.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEvent
import app.sort.ListEditor
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Callbacks for one list entry selected by [kind]: 0 handles the menu key, 1 tracks focus,
 * 2 reports the focused preview.
 */
class MenuKeyHandler private constructor(
    @JvmField val kind: Int,
    @JvmField val index: Int,
    @JvmField val source: Any?,
    @JvmField val state: MutableState<*>,
    @JvmField val target: Any?,
) : (Any?) -> Any {

    constructor(
        index: Int,
        selectedIndex: Int?,
        focused: MutableState<Boolean>,
        lastFocusedIndex: MutableState<Int>,
    ) : this(1, index, selectedIndex, focused, lastFocusedIndex)

    constructor(
        position: MutableIntState,
        index: Int,
        onFocused: MutableState<(MetaPreview) -> Unit>,
        onIndexFocused: MutableState<(Int) -> Unit>,
    ) : this(2, index, position, onFocused, onIndexFocused)

    /**
     * Menu-key variant: the callback goes in as source, the flag as state and the editor as
     * target.
     */
    constructor(
        onMenuPressed: (Int) -> Unit,
        index: Int,
        listEditor: ListEditor,
        menuVisible: MutableState<Boolean>,
    ) : this(0, index, onMenuPressed, menuVisible, listEditor)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val e = (o as KeyEvent).nativeKeyEvent
                val onMenuPressed = source as (Int) -> Unit
                val menuVisible = state as MutableState<Boolean>

                // Key code 82 is the menu key.
                if (e.action == 0 && e.keyCode == 82) {
                    // The flag is set before the callback runs, so the callback already sees it
                    // set.
                    menuVisible.value = true
                    onMenuPressed(index)
                    return true
                }
                // Other keys go to the editor first, with ToggleAction2 bound to the same
                // callback, index and flag. When the editor handles a release, the menu is also
                // hidden.
                if ((target as ListEditor).handle(
                        e,
                        ReceiptItem.INSTANCE,
                        ToggleAction2(onMenuPressed, index, menuVisible, 0),
                    )
                ) {
                    if (e.action == 1) {
                        menuVisible.value = false
                    }
                    return true
                }
                // A select or menu key released while the menu shows hides the menu and is
                // consumed.
                if (e.action == 1 && menuVisible.value && (Launcher.isSelectKey(e.keyCode) || e.keyCode == 82)) {
                    menuVisible.value = false
                    return true
                }
                return false
            }
            1 -> {
                val focusState = o as FocusState
                (state as MutableState<Boolean>).value = focusState.isFocused
                if (focusState.isFocused) {
                    // Example: index 3 with selectedIndex 3 keeps the last focused index; with
                    // null or 5, the last focused index becomes 3.
                    val selectedIndex = source as Int?
                    if (selectedIndex == null || index != selectedIndex) {
                        (target as MutableState<Int>).value = index
                    }
                }
                return Unit
            }
            else -> {
                // Both callbacks are read from their states at call time, so a replaced callback
                // takes effect without a new handler.
                val preview = o as MetaPreview
                (state.value as (MetaPreview) -> Unit).invoke(preview)
                (source as MutableIntState).intValue = index
                ((target as MutableState<*>).value as (Int) -> Unit).invoke(index)
                return Unit
            }
        }
    }
}
