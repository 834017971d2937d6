/*
 * Each call forwards one flow into the collector, chosen by mode. When the value is a non-null
 * AddonConfig, that config's own flow is used. Otherwise the flow is combined from the owner's
 * store, settings, watcher or request state.
 */
package app.data

import app.home.ChangeDetector
import data.sync.AddonConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * Switches the collector to the flow for [value]. Where [value] offers none,
 * a flow built from [owner]'s state is used. [mode] picks the variant.
 */
class StreamSourceFlow(
    private val mode: Int,
    private val owner: EmitState,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (mode) {
            0 -> {
                // The combined store, settings and NetworkManager10 values are computed on
                // Dispatchers.Default.
                val target = value as AddonConfig?
                collector.emitAll(target?.mergedFlow()
                    ?: combine(
                        owner.store.values,
                        owner.settings.values,
                        NetworkManager10(owner, null),
                    ).flowOn(Dispatchers.Default))
            }

            // debounce(500L) emits only after 500 ms pass without a new combined value, so a burst
            // of watcher and store changes produces one emission.
            1 -> {
                val target = value as AddonConfig?
                collector.emitAll(
                    target?.updatesFlow()
                        ?: combine(
                            owner.watcher.changes,
                            owner.store.values,
                            ChangeDetector(),
                        ).debounce(500L),
                )
            }

            2 -> {
                val id = (value as Number).toInt()
                // Results are cleared, and pending entries matched by IntKeyFilter for this id are
                // removed, before collection starts. The lock guards pending against concurrent
                // access.
                owner.results.value = emptyMap()
                synchronized(owner.pending) { owner.pending.removeAll(IntKeyFilter(id)) }
                // transformLatest cancels the running ComposeCallbackCache block each time
                // requests emits again.
                collector.emitAll(owner.requests.transformLatest(ComposeCallbackCache(null, owner, id)))
            }

            else -> collector.emitAll((value as AddonConfig?)?.itemsFlow() ?: owner.store.values)
        }
    }
}
