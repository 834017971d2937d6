/*
 * Joins one private realtime channel per party, with presence keyed by this member's ID, and
 * forwards incoming broadcasts, presence changes and subscription status to the caller's
 * callbacks. The channel and its collector jobs are held in shared fields. joinChannel sets them
 * before broadcastEvent can send anything. leaveChannel cancels the collectors, then clears the
 * channel and removes it.
 */
package app.party2

import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.realtime.broadcastFlow
import io.github.jan.supabase.realtime.channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.serialization.json.JsonObject

class PartyChannelManager(
    private val realtime: Realtime,
    private val partyId: String,
    private val memberId: String,
) {
    private var channel: RealtimeChannel? = null
    private var jobs: List<Job> = emptyList()

    suspend fun joinChannel(
        scope: CoroutineScope,
        onEvent: (String, JsonObject) -> Unit,
        onPresence: (Map<String, io.github.jan.supabase.realtime.Presence>, Map<String, io.github.jan.supabase.realtime.Presence>) -> Unit,
        onStatus: (Boolean) -> Unit,
    ) {
        // Example: partyId "abc" gives the topic "watch-party:abc".
        val topicId = "watch-party:$partyId"
        val ch = realtime.channel(topicId) {
            isPrivate = true
            broadcast {
                acknowledgeBroadcasts = true
            }
            presence {
                // Presence entries are keyed by memberId, so the joins and leaves maps passed to
                // onPresence use member IDs as keys.
                key = memberId
            }
        }
        channel = ch

        // Starts one collector per listed event name, so a broadcast under any other name never
        // reaches onEvent. With nine names and the presence and status collectors, jobs ends up
        // with eleven entries.
        val eventJobs = Companion.eventNames.map { event ->
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                ch.broadcastFlow<JsonObject>(event = event).collect { payload ->
                    onEvent.invoke(event, payload)
                }
            }
        }
        val presenceJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ch.presenceChangeFlow().collect { action ->
                onPresence.invoke(action.joins, action.leaves)
            }
        }
        val statusJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Reports true only while the status is SUBSCRIBED and false for every other status.
            ch.status.collect(SubscriptionStatusCollector(onStatus))
        }
        jobs = eventJobs + presenceJob + statusJob

        // Yield once so the launched collectors run before the channel subscribes.
        yield()
        // Returns without waiting for the subscription; readiness arrives later through onStatus.
        ch.subscribe(blockUntilSubscribed = false)
    }

    suspend fun leaveChannel() {
        // Collectors are cancelled first, so no callback fires once leaving has started.
        jobs.forEach { it.cancel() }
        jobs = emptyList()
        val ch = channel ?: return
        // The field is cleared before removal, so broadcastEvent stops sending at once. Any
        // failure during removal is swallowed, so leaving still finishes.
        channel = null
        runCatching { realtime.removeChannel(ch) }
    }

    suspend fun broadcastEvent(event: String, payload: JsonObject) {
        val ch = channel ?: return
        // Sends are dropped without error while joining or after leaving.
        if (ch.status.value != RealtimeChannel.Status.SUBSCRIBED) return
        ch.broadcast(event = event, message = payload)
    }

    companion object {
        val eventNames = listOf(
            "state",
            "state_request",
            "status",
            "control",
            "member_joined",
            "member_left",
            "ended",
            "media",
            "stream",
        )
    }
}
