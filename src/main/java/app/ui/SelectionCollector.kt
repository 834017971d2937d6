package app.ui

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.stableKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Watches the keys of the rows a list shows (kind 16: home3's HomeSuspendLambda kind 5) and runs
 * [onInitialVisible] once, the first time they hold [row]'s stable key.
 */
class SelectionCollector(private val row: CatalogRow, private val onInitialVisible: () -> Unit, private val kind: Int) : FlowCollector<Any?> {
    private var shown = false

    override suspend fun emit(value: Any?) {
        if (shown || (value as? Collection<*>)?.contains(row.stableKey()) != true) return
        shown = true
        onInitialVisible()
    }
}
