package app.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects for [downstream] with a [key] (a search scope's or a setting's), [variant] picking how.
 * No variant's caller is in the build yet: each fails by name until it comes in.
 */
class KeyedCollectorAdapter(
    val downstream: FlowCollector<Any?>,
    val key: String,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        error("KeyedCollectorAdapter variant $variant is not in the build")
    }
}
