package presence

import io.github.jan.supabase.realtime.PresenceAction
import kotlinx.coroutines.flow.FlowCollector

/** Hands each presence change of a channel on as (joined keys, left keys) (kind 12: SuspendWork 3). */
class PresenceCollector(private val onChange: Function2<*, *, *>, private val kind: Int) : FlowCollector<PresenceAction> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: PresenceAction) {
        (onChange as (Set<String>, Set<String>) -> Unit).invoke(value.joins.keys, value.leaves.keys)
    }
}
