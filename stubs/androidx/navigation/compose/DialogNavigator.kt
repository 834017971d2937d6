// Stand-in for Navigation's dialog navigator: dialog destinations show over the one below. Its state keeps the
// entries whose transition is complete.
package androidx.navigation.compose

class DialogNavigator {
    @JvmField
    val state = NavigatorState()

    class NavigatorState {
        val completed = ArrayList<Any?>()

        fun markTransitionComplete(entry: Any?) {
            completed.add(entry)
        }
    }
}
