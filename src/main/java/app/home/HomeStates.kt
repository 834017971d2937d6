package app.home

import androidx.compose.runtime.State

/** Home's state reads that the merged effects share: isChecked, whether a flag state holds true. */
object HomeStates {
    fun isChecked(state: State<Any?>): Boolean = state.value == true
}
