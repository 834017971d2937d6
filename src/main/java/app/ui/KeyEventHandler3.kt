/*
 * Handles a key event for one of three menu variants picked by kind, and returns true when the
 * event is consumed. Each variant first treats a down press (action 0) of key 82 as a back
 * request: it sets pressedState and calls onBack. Otherwise it passes the event to
 * dispatcher.handle with a variant-specific mapping and MenuKeyAction. While pressedState is true,
 * the matching release (action 1) is also swallowed and clears the flag, so both halves of a press
 * are consumed together.
 */
package app.ui

import app.player.PlayerKeyMapping
import app.sort.ListEditor
import app.ui5.TvKeyMapping
import app.ui.settings.KeyEventWrapper
import app.state.MutableState
import app.ui.Launcher
import kotlin.jvm.functions.Function1

class KeyEventHandler3(private val onBack: (() -> Unit)?, private val dispatcher: ListEditor, private val pressedState: MutableState<Boolean>, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val event = (p1 as KeyEventWrapper).event
        val onBack = onBack
        val pressedState = pressedState
        when (kind) {
            0 -> {
                // Kind 0 requires onBack: the non-null assertion throws if onBack is null when key
                // 82 is pressed down.
                if (event.action == 0 && event.keyCode == 82) {
                    pressedState.value = true
                    onBack!!.invoke()
                    return true
                }
                // The MenuKeyAction's last argument is 1 here, 13 in kind 1 and 20 otherwise. A
                // release that the dispatcher handles also clears the pressed flag.
                if (dispatcher.handle(event, MemberAccessStore, MenuKeyAction(onBack, pressedState, 1))) {
                    if (event.action == 1) pressedState.value = false
                    return true
                }
                // In kind 0 the release check accepts any key Launcher.isDpadKey reports, plus key
                // 82.
                if (event.action == 1 && pressedState.value && (Launcher.isDpadKey(event.keyCode) || event.keyCode == 82)) {
                    pressedState.value = false
                    return true
                }
                return false
            }
            1 -> {
                // When onBack is null, kinds other than 0 skip both key 82 and the dispatcher, so
                // only the release check below can consume an event.
                if (onBack != null && event.action == 0 && event.keyCode == 82) {
                    pressedState.value = true
                    onBack.invoke()
                    return true
                }
                if (onBack != null && dispatcher.handle(event, PlayerKeyMapping, MenuKeyAction(onBack, pressedState, 13))) {
                    if (event.action == 1) pressedState.value = false
                    return true
                }
                if (event.action == 1 && pressedState.value) {
                    val keyCode = event.keyCode
                    // Unlike kind 0, this release check accepts only key codes 23, 66, 160 and 82.
                    if (keyCode == 23 || keyCode == 66 || keyCode == 160 || keyCode == 82) {
                        pressedState.value = false
                        return true
                    }
                }
                return false
            }
            else -> {
                if (event.action == 0 && onBack != null && event.keyCode == 82) {
                    pressedState.value = true
                    onBack.invoke()
                    return true
                }
                if (onBack != null && dispatcher.handle(event, TvKeyMapping, MenuKeyAction(onBack, pressedState, 20))) {
                    if (event.action == 1) pressedState.value = false
                    return true
                }
                if (event.action == 1 && pressedState.value) {
                    val keyCode = event.keyCode
                    if (keyCode == 23 || keyCode == 66 || keyCode == 160 || event.keyCode == 82) {
                        pressedState.value = false
                        return true
                    }
                }
                return false
            }
        }
    }
}
