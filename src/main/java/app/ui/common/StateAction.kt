package app.ui.common

import androidx.compose.runtime.MutableState

/** Marks a one-time step as done (the browse page's first rail has taken the initial focus). */
class StateAction(private val done: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        done.value = true
    }
}
