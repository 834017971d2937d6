/*
 * Zero-argument action whose behavior is picked by actionId, pairing an update of stateHolder with
 * a call to onAction; the two constructors differ only in parameter order. The holder's type
 * depends on the id: Boolean for most, HomeUiState for 6, and 14 writes a PickMode, so a
 * mismatched holder throws ClassCastException. Most ids return Unit; 7 and 8 return values from
 * onAction's ActionResult.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.home.CatalogLoadTracker
import app.home.HomeUiState
import app.home.ActionResult
import app.player.PickMode
import app.text.TextPatterns

class ToggleAction : Function0<Any?> {
    val actionId: Int
    val stateHolder: MutableState<Any?>
    val onAction: Function0<Any?>

    constructor(stateHolder: MutableState<Any?>, onAction: Function0<Any?>, actionId: Int) {
        this.actionId = actionId
        this.stateHolder = stateHolder
        this.onAction = onAction
    }

    constructor(onAction: Function0<Any?>, stateHolder: MutableState<Any?>, actionId: Int) {
        this.actionId = actionId
        this.onAction = onAction
        this.stateHolder = stateHolder
    }

    override fun invoke(): Any? = when (actionId) {
        // Ids 0, 2, 9, 12, 16, 18 and 19 toggle off or act: a true state is cleared and onAction
        // is skipped, while a false state runs onAction and stays false.
        0 -> {
            if (stateHolder.value as Boolean) {
                stateHolder.value = false
            } else {
                onAction()
            }
            Unit
        }
        // Ids 1, 13, 15, 17 and 20 set the state true before onAction, and 4, 5, 10 and 11 set it
        // false first, so the action sees the new value.
        1 -> {
            stateHolder.value = true
            onAction()
            Unit
        }
        2 -> {
            if (stateHolder.value as Boolean) {
                stateHolder.value = false
            } else {
                onAction()
            }
            Unit
        }

        3 -> {
            ItemRowLayout.setFlag(stateHolder, true)
            onAction()
            Unit
        }

        4 -> {
            stateHolder.value = false
            onAction()
            Unit
        }

        5 -> {
            stateHolder.value = false
            onAction()
            Unit
        }

        // A null selectedCatalogKey leaves CatalogLoadTracker.currentSourceId as it was; onAction
        // runs in both cases.
        6 -> {
            (stateHolder.value as HomeUiState).selectedCatalogKey?.let { CatalogLoadTracker.currentSourceId = it }
            onAction()
            Unit
        }

        // onAction always runs here. With state false and isHidden false the result's value is
        // returned, otherwise null; for example, state true gives null even for a visible result.
        7 -> {
            (onAction() as ActionResult).let { result ->
                if (!(stateHolder.value as Boolean) && !result.isHidden) result.value else null
            }
        }

        // Unlike 7, a true state returns false without running onAction at all.
        8 -> {
            if (stateHolder.value as Boolean) {
                false
            } else {
                (onAction() as ActionResult).isHidden
            }
        }

        9 -> {
            if (stateHolder.value as Boolean) {
                stateHolder.value = false
            } else {
                onAction()
            }
            Unit
        }

        10 -> {
            stateHolder.value = false
            onAction()
            Unit
        }

        11 -> {
            stateHolder.value = false
            onAction()
            Unit
        }

        12 -> {
            if (stateHolder.value as Boolean) {
                stateHolder.value = false
            } else {
                onAction()
            }
            Unit
        }

        13 -> {
            stateHolder.value = true
            onAction()
            Unit
        }

        14 -> {
            stateHolder.value = PickMode.PICK_LINE
            onAction()
            Unit
        }

        15 -> {
            stateHolder.value = true
            onAction()
            Unit
        }

        16 -> {
            if (stateHolder.value as Boolean) {
                stateHolder.value = false
            } else {
                onAction()
            }
            Unit
        }

        17 -> {
            val regex = TextPatterns.pattern
            stateHolder.value = true
            onAction()
            Unit
        }

        18 -> {
            if (stateHolder.value as Boolean) {
                stateHolder.value = false
            } else {
                onAction()
            }
            Unit
        }

        19 -> {
            if (stateHolder.value as Boolean) {
                stateHolder.value = false
            } else {
                onAction()
            }
            Unit
        }

        20 -> {
            stateHolder.value = true
            onAction()
            Unit
        }

        else -> {
            // Unknown ids only guard: onAction runs when the state is false, and the state is
            // never written.
            val guardedValue = stateHolder.value as Boolean
            if (!guardedValue) onAction()
            Unit
        }
    }
}
