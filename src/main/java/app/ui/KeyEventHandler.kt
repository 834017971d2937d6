/*
 * Turns key events into focus, scroll and drawer actions, and kind chooses the behaviour. Kind 0
 * maps D-pad left and right to a signed step for onNavigate, and otherwise scrolls a ScrollState
 * through coroutines launched on scope. Kind 1 opens a navigation drawer when focus cannot move
 * further toward the start edge, and kind 2 just returns its flag. Returning true consumes the
 * event, and false lets it propagate.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.type
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The private constructor stores untyped slots, and each public constructor fixes the kind and
 * decides what onNavigate, scrollState and scope hold.
 */
class KeyEventHandler private constructor(private val kind: Int, private val isRtl: Boolean, private val allowWrap: Boolean, private val onNavigate: Any?, private val scrollState: Any?, private val scope: Any?) : (KeyEvent) -> Boolean {
    constructor(
        isRtl: Boolean,
        onNavigate: ((Int) -> Unit)?,
        allowWrap: Boolean,
        scrollState: ScrollState,
        scope: CoroutineScope
    ) : this(0, isRtl, allowWrap, onNavigate, scrollState, scope)

    /**
     * Kind 1 reuses the slots: onNavigate holds the DrawerState, scrollState the FocusManager and
     * scope the Boolean flag, while allowWrap switches the behaviour on.
     */
    constructor(
        isRtl: Boolean,
        allowWrap: Boolean,
        onNavigate: DrawerState,
        scrollState: FocusManager,
        scope: MutableState<Boolean>
    ) : this(1, isRtl, allowWrap, onNavigate, scrollState, scope)

    /** Kind 2, the shuffle dialog (ShuffleDialogContent): while the episode is starting, every key is swallowed. */
    constructor(isStarting: Boolean, focusedState: h1.k1_2<*>, changed: Int) : this(2, isStarting, false, focusedState, null, null)

    override fun invoke(p1: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                val keyCode = p1.nativeKeyEvent.keyCode
                val scrollState = scrollState as ScrollState
                var handled = false
                // Horizontal step, mirrored in RTL layouts
                val step = when (keyCode) {
                    android.view.KeyEvent.KEYCODE_DPAD_LEFT -> if (isRtl) 1 else -1
                    android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> if (isRtl) -1 else 1
                    else -> 0
                }
                // Only KeyDown is acted on, so KeyUp and other event types return false.
                if (p1.type == KeyEventType.KeyDown) {
                    val navigate = onNavigate as ((Int) -> Unit)?
                    if (navigate != null && (step == -1 || step == 1 && !allowWrap)) {
                        navigate(step)
                        handled = true
                    } else if (p1.key == Key.DirectionDown && scrollState.value < scrollState.maxValue) {
                        (this.scope as CoroutineScope).launch(block = CancelCheck(scrollState, 2))
                        handled = true
                    } else if (p1.key == Key.DirectionUp && scrollState.value > 0) {
                        (this.scope as CoroutineScope).launch(block = CancelCheck(scrollState, 3))
                        handled = true
                    }
                }
                return handled
            }
            2 -> return isRtl
            else -> {
                val keyEventWrapper = p1
                var z = false
                val drawerState = this.onNavigate as DrawerState
                val isRtl = this.isRtl
                val direction = if (isRtl) Key.DirectionRight else Key.DirectionLeft

                // Example: in LTR a Left KeyDown qualifies while the drawer is closed, and in RTL
                // the Right key does instead.
                if (this.allowWrap && drawerState.currentValue == DrawerValue.Closed && keyEventWrapper.type == KeyEventType.KeyDown && keyEventWrapper.key == direction) {
                    val feedNodeId = if (isRtl) FocusDirection.Right else FocusDirection.Left
                    val currentScrollState = this.scrollState as FocusManager

                    z = true // Consume the event now.

                    // When moveFocus succeeds, focus just moves. Only when it fails does the flag
                    // become true before the drawer opens, and the event is consumed either way.
                    if (!currentScrollState.moveFocus(feedNodeId)) {
                        (this.scope as MutableState<Boolean>).value = true
                        drawerState.setValue(DrawerValue.Open)
                    }
                }
                return z
            }
        }
    }
}
