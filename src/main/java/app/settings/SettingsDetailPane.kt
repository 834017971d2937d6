package app.settings

import androidx.compose.runtime.MutableState

/** Opens or closes the settings screen's detail pane, a state of the screen (the delegate's setter that a section click calls). */
fun setDetailOpen(state: MutableState<in Boolean>, open: Boolean) { state.value = open }
