package app.ui

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a settings store's preferences for [downstream]: [mode] names the store that [source]
 * is (CombiningFlow picks it by its kind), and each value reaches [downstream] as that store's
 * readers want it. (The tab and subtitle-acceptance checks that stood under this name are
 * AcceptanceFilter.)
 */
class FlowCollector2(
    val downstream: Any?,
    val source: Any?,
    val mode: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val collector = downstream as FlowCollector<Any?>
        when (mode) {
            // The layout store: its catalog layout.
            5 -> collector.emit((source as LayoutPreferenceDataStore).readLayout(value as Preferences))
            else -> error("FlowCollector2 mode $mode: its store's reader is not in the build")
        }
    }
}
