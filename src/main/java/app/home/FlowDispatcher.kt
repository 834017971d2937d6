package app.home

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow collectors picked by [kind]. Kind 0 is home's: after each startup sync of the account
 * home loads its catalogs again (HomeCollectorStarter's reload), before the next event is taken.
 */
class FlowDispatcher(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        coroutineScope { HomeCollectorStarter(3, target as HomeViewModel).run(this) }
    }
}
