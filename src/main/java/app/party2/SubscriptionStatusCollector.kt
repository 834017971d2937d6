/*
 * Turns each channel status into true only for SUBSCRIBED and false otherwise, passing it to the
 * callback.
 */
package app.party2

import io.github.jan.supabase.realtime.RealtimeChannel
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionStatusCollector(
    private val onSubscribed: (Boolean) -> Unit,
) : FlowCollector<RealtimeChannel.Status> {
    override suspend fun emit(value: RealtimeChannel.Status) {
        onSubscribed(value == RealtimeChannel.Status.SUBSCRIBED)
    }
}
