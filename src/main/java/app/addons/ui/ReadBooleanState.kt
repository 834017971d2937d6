package app.addons.ui

/** A Boolean state's current value (a focus handler reads its visibility flag through it). */
fun readBooleanState(state: androidx.compose.runtime.State<Boolean>): Boolean = state.value
