// Stand-in for JankStats' PerformanceMetricsState (androidx.metrics:metrics-performance, not served): the UI states
// that a view hierarchy reports beside its frames. Its holder's state is set only once JankStats tracks the window,
// which nothing here does (app.ui.settings.SettingsUpdateLambda case 19 puts the screen's route when it is).
package androidx.metrics.performance

import android.view.View

class PerformanceMetricsState {
    val states = LinkedHashMap<String, String>()

    fun putState(key: String, value: String) {
        states[key] = value
    }

    class Holder {
        var state: PerformanceMetricsState? = null
    }

    companion object {
        @JvmStatic
        fun getHolderForHierarchy(view: View): Holder {
            val root = view.rootView
            return root.tag as? Holder ?: Holder().also { root.tag = it }
        }
    }
}
