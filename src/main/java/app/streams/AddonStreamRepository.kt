package app.streams

import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.mediaserver.StreamResolver
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.enabledAddons
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A title's streams from every enabled addon that serves "stream" for its type and id, asked at
 * once. Emits [MetaLoading], then [MetaLoaded] with the addons answered so far (in the user's
 * addon order) each time one answers, or [MetaError] when no addon serves streams or all failed.
 * An answer is kept until [getStreams] is asked with forceRefresh. The media servers that hold
 * the title ([serverStreams]) answer after the addons, each under its label.
 */
class AddonStreamRepository(
    private val client: OkHttpClient,
    private val addonRepository: app.flow.AddonRepository,
    private val serverStreams: StreamResolver? = null,
) {
    private val cache = ConcurrentHashMap<String, List<AddonStreams>>()

    fun getStreams(type: String, videoId: String, season: Int? = null, episode: Int? = null, forceRefresh: Boolean = false): Flow<LoadResult<List<AddonStreams>>> = flow {
        val key = "$type:$videoId"
        if (!forceRefresh) cache[key]?.let { emit(MetaLoaded(it)); return@flow }
        emit(MetaLoading)
        var last: List<AddonStreams>? = null
        var error: MetaError? = null
        fetchAll(type, videoId, season, episode).collect { result ->
            if (result is MetaLoaded) {
                last = result.data
                emit(result)
            } else {
                error = result as MetaError
            }
        }
        last?.let { cache[key] = it } ?: emit(error ?: MetaError("No addon answered with streams"))
    }

    private fun fetchAll(type: String, videoId: String, season: Int?, episode: Int?): Flow<LoadResult<List<AddonStreams>>> = channelFlow {
        val addons = addonRepository.installedAddons.first().enabledAddons().filter { it.supportsResource("stream", type, videoId) }
        // Each source: its name, logo and how its streams load.
        val sources = addons.map { addon ->
            Triple(addon.displayName, addon.logo, suspend { fetch(addon.baseUrl, type, videoId).map { it.copy(addonName = addon.displayName, addonLogo = addon.logo) } })
        } + serverStreams?.queryStreams(type, videoId, season, episode).orEmpty().map { Triple(it.serverName, null, it.streams) }
        if (sources.isEmpty()) {
            send(MetaError("No addon serves streams for $type"))
            return@channelFlow
        }
        val answered = arrayOfNulls<AddonStreams>(sources.size)
        val failures = ArrayList<String>()
        val lock = Mutex()
        coroutineScope {
            sources.forEachIndexed { index, (name, logo, load) -> launch(Dispatchers.IO) {
                val streams = try {
                    load()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    lock.withLock { failures.add(name + ": " + e.message) }
                    return@launch
                }
                val snapshot = lock.withLock {
                    answered[index] = AddonStreams(name, logo, streams)
                    answered.filterNotNull()
                }
                send(MetaLoaded(snapshot))
            } }
        }
        if (answered.all { it == null }) send(MetaError(failures.joinToString("\n")))
    }

    private fun fetch(baseUrl: String, type: String, videoId: String): List<Stream> {
        val request = Request.Builder().url("$baseUrl/stream/$type/$videoId.json").get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val streams = Json.parseToJsonElement(response.body.string()).jsonObject["streams"] as? JsonArray
            return streams.orEmpty().mapNotNull { (it as? JsonObject)?.toStream() }
        }
    }

    private fun JsonObject.toStream(): Stream {
        fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
        val hints = this["behaviorHints"] as? JsonObject
        return Stream(
            name = string("name"),
            title = string("title"),
            description = string("description"),
            url = string("url"),
            ytId = string("ytId"),
            infoHash = string("infoHash"),
            fileIdx = (this["fileIdx"] as? JsonPrimitive)?.intOrNull,
            externalUrl = string("externalUrl"),
            behaviorHints = hints?.let {
                StreamBehaviorHints(
                    bingeGroup = it.string("bingeGroup"),
                    videoSize = (it["videoSize"] as? JsonPrimitive)?.longOrNull,
                    filename = it.string("filename"),
                )
            },
            sources = (this["sources"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull },
        )
    }
}
