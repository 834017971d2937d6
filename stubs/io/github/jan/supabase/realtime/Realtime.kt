// Stand-in for the supabase client's Realtime plugin (io.github.jan.supabase.realtime): the
// channels the app opens. A channel reaches the backend over HTTP: broadcasts post to
// /realtime/v1/broadcast, and a subscribed channel polls /realtime/v1/poll for the topic's new
// messages and members (its presence key joins while subscribed).
package io.github.jan.supabase.realtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class Realtime(private val client: OkHttpClient, val baseUrl: String) {
    internal suspend fun post(path: String, body: JsonObject): JsonObject = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/realtime/v1/" + path)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { Json.parseToJsonElement(it.body!!.string()).jsonObject }
    }

    fun createChannel(topic: String, config: RealtimeChannelBuilder): RealtimeChannel = RealtimeChannel(this, topic, config)

    suspend fun removeChannel(channel: RealtimeChannel) = channel.unsubscribe()

    /** The plugin's settings as the client's builder sets them (app.coroutines.DispatchLambda kind 17). */
    class Config {
        // None of these settings is read in this stub, whereas supabase-kt's Realtime uses the
        // custom URL and reconnect delay for its socket connection.
        var customUrl: String? = null
        var reconnectDelay: kotlin.time.Duration = kotlin.time.Duration.ZERO
        var websocketFactory: Any? = null
    }
}

fun Realtime.channel(topic: String, configure: RealtimeChannelBuilder.() -> Unit): RealtimeChannel =
    createChannel(topic, RealtimeChannelBuilder().apply(configure))

class RealtimeChannelBuilder {
    // Never read in this stub; in supabase-kt it marks a private channel, which the backend
    // authorizes before the channel can join.
    var isPrivate = false
    internal val broadcastConfig = BroadcastConfig()
    internal val presenceConfig = PresenceConfig()

    fun broadcast(configure: BroadcastConfig.() -> Unit) = broadcastConfig.configure()

    fun presence(configure: PresenceConfig.() -> Unit) = presenceConfig.configure()

    class BroadcastConfig { var acknowledgeBroadcasts = false; var receiveOwnBroadcasts = false }

    class PresenceConfig { var key = "" }
}

/** The presence block's receiver under the name that app.alignment.CallbackDispatcher kind 26 imports. */
typealias PresenceJoinConfig = RealtimeChannelBuilder.PresenceConfig

/** A member on a channel, with the state it tracks. */
class Presence(val key: String, val state: JsonObject)

/** The members that came and went since the last change. */
class PresenceAction(val joins: Map<String, Presence>, val leaves: Map<String, Presence>)

class RealtimeChannel internal constructor(
    private val realtime: Realtime,
    val topic: String,
    private val config: RealtimeChannelBuilder,
) {
    enum class Status { UNSUBSCRIBED, SUBSCRIBING, SUBSCRIBED, UNSUBSCRIBING }

    private val mutableStatus = MutableStateFlow(Status.UNSUBSCRIBED)
    val status: StateFlow<Status> = mutableStatus
    private val messages = MutableSharedFlow<Pair<String, JsonObject>>(extraBufferCapacity = 64)
    private val presenceChanges = MutableSharedFlow<PresenceAction>(extraBufferCapacity = 64)
    private var scope: CoroutineScope? = null
    private val key get() = config.presenceConfig.key

    /** Joins the topic, then takes its messages from then on while subscribed. */
    suspend fun subscribe(blockUntilSubscribed: Boolean = false) {
        mutableStatus.value = Status.SUBSCRIBING
        // A backend that cannot be reached leaves the channel unsubscribed.
        val after = runCatching { realtime.post("join", buildJsonObject { put("topic", topic); put("key", key) }) }
            .getOrElse { mutableStatus.value = Status.UNSUBSCRIBED; return }["seq"]!!.jsonPrimitive.long
        mutableStatus.value = Status.SUBSCRIBED
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).also { it.launch { poll(after) } }
    }

    private suspend fun poll(from: Long) {
        var after = from
        var members = emptySet<String>()
        while (true) {
            delay(POLL_MS)
            // A poll that finds no backend is tried again, as a socket reconnects.
            val reply = runCatching { realtime.post("poll", buildJsonObject { put("topic", topic); put("after", after) }) }
                .getOrNull() ?: continue
            for (m in reply["messages"]!!.jsonArray.map { it.jsonObject }) {
                after = m["seq"]!!.jsonPrimitive.long
                val own = m["from"]!!.jsonPrimitive.content == key
                if (!own || config.broadcastConfig.receiveOwnBroadcasts) {
                    messages.emit(m["event"]!!.jsonPrimitive.content to m["payload"]!!.jsonObject)
                }
            }
            val now = reply["members"]!!.jsonArray.map { it.jsonPrimitive.content }.toSet()
            if (now != members) {
                // Each member that joins or leaves gets an empty state here, unlike supabase-kt,
                // whose presences carry the state each member tracks.
                presenceChanges.emit(PresenceAction(
                    (now - members).associateWith { Presence(it, JsonObject(emptyMap())) },
                    (members - now).associateWith { Presence(it, JsonObject(emptyMap())) },
                ))
                members = now
            }
        }
    }

    suspend fun unsubscribe() {
        mutableStatus.value = Status.UNSUBSCRIBING
        scope?.cancel()
        scope = null
        realtime.post("leave", buildJsonObject { put("topic", topic); put("key", key) })
        mutableStatus.value = Status.UNSUBSCRIBED
    }

    suspend fun broadcast(event: String, message: JsonObject) {
        realtime.post("broadcast", buildJsonObject {
            put("topic", topic); put("event", event); put("payload", message); put("from", key)
        })
    }

    fun broadcastMessages(event: String): Flow<JsonObject> = messages.filter { it.first == event }.map { it.second }

    fun presenceChangeFlow(): Flow<PresenceAction> = presenceChanges

    private companion object {
        const val POLL_MS = 50L
    }
}

inline fun <reified T> RealtimeChannel.broadcastFlow(event: String): Flow<T> =
    broadcastMessages(event).map { Json.decodeFromJsonElement<T>(it) }
