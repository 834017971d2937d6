// Stand-in for Navigation's dialog navigator (app.ui4.OverlayNavigator) and its NavigatorState: the entries whose
// transition is pending, and completeEntry, which ends one.
package app.ui4

import kotlinx.coroutines.flow.MutableStateFlow

class OverlayNavigator {
    val state = State()

    class State {
        val pendingEntries = MutableStateFlow<List<m5.m_2>>(emptyList())

        fun completeEntry(entry: m5.m_2) {
            pendingEntries.value = pendingEntries.value - entry
        }
    }
}
