package app.player

import app.party2.WatchPartyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

/** The party channel's event handling that PartyLaunchFunction kind 0 launches: kind 20 hands the event to the manager. */
class SuspendTaskLambda(
    private val manager: WatchPartyManager,
    private val event: String,
    private val payload: JsonObject,
    private val unused: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.onChannelEvent(event, payload)
}
