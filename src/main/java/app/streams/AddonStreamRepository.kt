package app.streams

import android.content.Context
import android.util.Log
import app.data.AttemptKind
import app.data.LoadResult
import app.data.StreamAttemptFailure
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Addon
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import result.FetchFailure
import result.FetchResult
import result.FetchSkipped
import result.FetchSuccess
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.mediaserver.StreamResolver
import app.ui.collectStreams
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import app.home2.toDomain
import com.sysalin.tv.data.remote.dto.ProxyHeadersDto
import com.sysalin.tv.data.remote.dto.StreamBehaviorHintsDto
import com.sysalin.tv.data.remote.dto.StreamClientResolveDto
import com.sysalin.tv.data.remote.dto.StreamDto
import com.sysalin.tv.data.remote.dto.SubtitleDto
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.toStream
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.core.plugin.PluginManager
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
import kotlinx.serialization.json.booleanOrNull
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
 * An answer is kept, for the same addons and sources, until [getStreams] is asked with forceRefresh. The media servers that hold
 * the title ([serverStreams]) answer after the addons, each under its label, and so do the enabled
 * scraper plugins that take the type, asked by the title's TMDB id ([tmdbIds] turns an imdb id into it); a title
 * that an external provider listed gets that provider's links.
 */
class AddonStreamRepository(
    private val client: OkHttpClient,
    private val addonRepository: app.flow.AddonRepository,
    private val serverStreams: StreamResolver? = null,
    private val pluginManager: PluginManager? = null,
    private val tmdbIds: tmdb.TmdbIdResolver? = null,
    /** Where the failures' texts come from. */
    internal val context: Context,
) {
    /** The fetches, shared and kept per title and sources (the first commit's StreamFetchFlow asks through it). */
    val homeUiState = app.data.HomeUiState()

    /** The media servers that a fetch asks too. */
    val streamResolver: StreamResolver get() = serverStreams!!

    /** The title's streams through the first commit's StreamFetchFlow: kept for the same sources until forceRefresh. */
    @Suppress("UNCHECKED_CAST")
    fun getStreams(
        type: String, videoId: String, season: Int? = null, episode: Int? = null, forceRefresh: Boolean = false,
        repositoryId: String? = null, scraperId: String? = null,
    ): Flow<LoadResult<List<AddonStreams>>> = flow<Any?> {
        app.data.StreamFetchFlow(this@AddonStreamRepository, scraperId, repositoryId, repositoryId != null, videoId, type, season, episode, forceRefresh, null).emitTo(this)
    } as Flow<LoadResult<List<AddonStreams>>>

    /**
     * What a fetch asks, as its cache key takes it (StreamFetchFlow): [revision] changes with any change to the
     * installed addons; the others describe the plugin source that a restricted fetch asks (empty: every source).
     */
    data class StreamCandidate(val revision: Int, val id: String, val name: String, val version: String, val description: String, val type: String, val url: String)

    suspend fun resolveAddon(scraperId: String?, repositoryId: String?, restrict: Boolean): StreamCandidate {
        val revision = addonRepository.installedAddons.first().enabledAddons().hashCode()
        val repository = pluginManager?.repositories?.value?.firstOrNull { restrict && it.id == repositoryId }
        val scraper = pluginManager?.enabledScrapers?.first()?.firstOrNull { restrict && it.repositoryId == repositoryId && it.id == scraperId }
        return StreamCandidate(revision, repository?.id.orEmpty(), repository?.name.orEmpty(), scraper?.version.orEmpty(),
            repository?.description.orEmpty(), repository?.type?.name.orEmpty(), repository?.url.orEmpty())
    }

    /**
     * The sources' answers for the title, uncached (the first commit's StreamFilter loads through it): each answer, or
     * the error when none came. A media server's own id ([serverVideo]) asks no addon.
     */
    fun loadStreams(type: String, videoId: String, season: Int?, episode: Int?, repositoryId: String?, scraperId: String?, serverVideo: Boolean): Flow<LoadResult<List<AddonStreams>>> = flow {
        var last: List<AddonStreams>? = null
        var error: MetaError? = null
        fetchAll(type, videoId, season, episode, repositoryId, scraperId, serverVideo).collect { result ->
            if (result is MetaLoaded) {
                last = result.data
                emit(result)
            } else {
                error = result as MetaError
            }
        }
        if (last == null) emit(error ?: MetaError("No addon answered with streams"))
    }

    companion object {
        /** The key of the sources that a fetch asks (StreamFetchFlow). */
        fun buildCacheKey(vararg parts: String?): String = parts.joinToString("|")

        /** A source's address as the key takes it: without a trailing slash. */
        fun parseUrl(url: String): String = url.trimEnd('/')
    }

    /**
     * A debrid refresh of the shown streams (StreamSourceRefresher): [streams] go back to
     * [onRefreshed] grouped by addon, the addons of [sources] first in their order, so that the
     * screen checks their debrid state again.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun refreshSources(
        streams: List<Stream>, season: Int?, episode: Int?, settings: com.sysalin.tv.data.local.PlayerSettings,
        sources: Set<String>, onRefreshed: suspend (List<AddonStreams>) -> Unit,
    ) = onRefreshed(
        app.media.StreamAggregator.inAddonOrder(streams.groupBy { it.addonName }.map { (name, group) -> AddonStreams(name.orEmpty(), group.first().addonLogo, group) }, sources),
    )

    /** With [repositoryId], only that plugin repository's sources (its [scraperId] alone when given): no addons or media servers. */
    private fun fetchAll(type: String, videoId: String, season: Int?, episode: Int?, repositoryId: String?, scraperId: String?, serverVideo: Boolean): Flow<LoadResult<List<AddonStreams>>> = channelFlow {
        val addons = if (repositoryId != null || serverVideo) emptyList()
        else addonRepository.installedAddons.first().enabledAddons().filter { it.supportsResource("stream", type, videoId) }
        // The other sources: each its name, logo and how its streams load.
        val sources = ArrayList<Triple<String, String?, suspend () -> List<Stream>>>()
        val servers = if (repositoryId == null) serverStreams?.queryStreams(type, videoId, season, episode).orEmpty() else emptyList()
        val external = PluginContentRegistry.getItem(videoId)?.content?.takeIf { it.source.kind == RepositoryType.EXTERNAL_DEX }
        if (external != null) {
            if (repositoryId == null || external.source.repositoryId == repositoryId) {
                sources += Triple(external.source.providerKey!!, null, suspend { pluginManager!!.executeExternalLinks(external, season, episode) })
            }
        } else {
            // Another title (an addon's or TMDB's): each external provider finds it by its TMDB title.
            pluginManager?.enabledScrapers?.first().orEmpty().filter {
                it.type == RepositoryType.EXTERNAL_DEX && it.supportsType(type) &&
                    (repositoryId == null || it.repositoryId == repositoryId && (scraperId == null || it.id == scraperId))
            }.flatMap { pluginManager!!.externalCatalogRequests(it) }.forEach { request ->
                sources += Triple(request.source.providerKey!!, null, suspend {
                    val tmdbId = tmdbIdOf(type, videoId, request.source.scraperId) ?: throw IllegalStateException("No TMDB id for $videoId")
                    pluginManager!!.executeExternalTmdbLinks(request.source, tmdbId, type, season, episode)
                })
            }
        }
        pluginManager?.enabledScrapers?.first().orEmpty().filter {
            it.type == RepositoryType.SYSALIN_JS && it.supportsStreams && it.supportsType(type) &&
                (repositoryId == null || it.repositoryId == repositoryId && (scraperId == null || it.id == scraperId))
        }.forEach { scraper ->
            sources += Triple(scraper.name, scraper.logo, suspend {
                val tmdbId = tmdbIdOf(type, videoId, scraper.id) ?: throw IllegalStateException("No TMDB id for $videoId")
                pluginManager!!.executeScraper(scraper, tmdbId, if (type == "movie") "movie" else "tv", season, episode).map { it.toStream(scraper) }
            })
        }
        if (addons.isEmpty() && servers.isEmpty() && sources.isEmpty()) {
            send(MetaError("No addon serves streams for $type"))
            return@channelFlow
        }
        // The addons' answers in the user's addon order, then the other sources'.
        val answered = arrayOfNulls<AddonStreams>(addons.size + servers.size + sources.size)
        val failures = Collections.synchronizedList(ArrayList<StreamAttemptFailure>())
        val lock = Mutex()
        // Sent under the lock, so that a later answer's fuller list is never overtaken by an earlier one.
        suspend fun answer(index: Int, streams: AddonStreams) = lock.withLock {
            answered[index] = streams
            send(MetaLoaded(answered.filterNotNull()))
        }
        coroutineScope {
            // Each addon through fetchAddonStreams; the last one to finish closes the channel.
            if (addons.isNotEmpty()) {
                val channel = Channel<AddonStreams>(Channel.UNLIMITED)
                val completed = AtomicInteger()
                addons.forEach { addon -> launch(Dispatchers.IO) { fetchAddonStreams(addon, type, videoId, channel, failures, completed, addons.size) } }
                launch {
                    val placed = HashSet<Int>()
                    for (streams in channel) answer(addons.indices.first { it !in placed && addons[it].displayName == streams.addonName }.also { placed += it }, streams)
                }
            }
            // Each media server through the first commit's collectStreams, the same way.
            if (servers.isNotEmpty()) {
                val channel = Channel<AddonStreams>(Channel.UNLIMITED)
                val completed = AtomicInteger()
                servers.forEach { server -> launch(Dispatchers.IO) { collectStreams(server, channel, failures, completed, servers.size) } }
                launch {
                    val placed = HashSet<Int>()
                    for (streams in channel) answer(addons.size + servers.indices.first { it !in placed && servers[it].serverName == streams.addonName }.also { placed += it }, streams)
                }
            }
            sources.forEachIndexed { index, (name, logo, load) -> launch(Dispatchers.IO) {
                val streams = try {
                    load()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failures.add(StreamAttemptFailure(name, AttemptKind.REQUEST_FAILED, e.message.orEmpty()))
                    return@launch
                }
                answer(addons.size + servers.size + index, AddonStreams(name, logo, streams))
            } }
        }
        // Addons that have no streams for the title show none; any other failure is the error.
        if (answered.all { it == null }) {
            send(if (failures.all { it.kind == AttemptKind.MISSING }) MetaLoaded(emptyList()) else MetaError(failures.joinToString("\n") { it.addonName + ": " + it.detail }))
        }
    }

    // A plugin's title is asked by the id its content ref gives the asking scraper (its own id only for its own scraper).
    private suspend fun tmdbIdOf(type: String, videoId: String, scraperId: String?): String? =
        if (videoId.startsWith("tmdb:")) videoId.removePrefix("tmdb:").substringBefore(':')
        else if (PluginContentRegistry.getItem(videoId) != null) PluginContentRegistry.getItem(videoId)!!.content.streamRequestIdFor(scraperId)
        else tmdbIds?.resolve(videoId, videoId.substringBefore(':'), type)

    /** The addon's answer for the title: its streams, the request's failure, or skipped when it does not serve the title's streams. */
    internal fun fetchStreams(addon: Addon, type: String, id: String): FetchResult {
        if (!addon.supportsResource("stream", type, id)) return FetchSkipped
        val request = Request.Builder().url("${addon.baseUrl}/stream/$type/$id.json").get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return FetchFailure(response.code, "HTTP ${response.code}")
            val streams = Json.parseToJsonElement(response.body.string()).jsonObject["streams"] as? JsonArray
            return FetchSuccess(streams.orEmpty().mapNotNull { (it as? JsonObject)?.toDto()?.toDomain(addon.displayName, addon.logo) })
        }
    }

    /** The second request of an addon that answered without streams: the title under its other type name (series or tv). */
    internal fun fetchStreamsFallback(addon: Addon, type: String, id: String): List<Stream> {
        val other = when (type.lowercase()) {
            "series" -> "tv"
            "tv" -> "series"
            else -> return emptyList()
        }
        return (fetchStreams(addon, other, id) as? FetchSuccess)?.streams.orEmpty()
    }

    /** A failed request as the addon's attempt: a 404 says that the addon has no such title. */
    internal fun toAttemptFailure(addon: Addon, failure: FetchFailure) =
        StreamAttemptFailure(addon.displayName, if (failure.code == 404) AttemptKind.MISSING else AttemptKind.REQUEST_FAILED, failure.message)

    /** A stream as the addon sends it (StreamDto), which the first commit's StreamDto.toDomain makes the app's. */
    private fun JsonObject.toDto(): StreamDto {
        fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
        fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull
        fun JsonObject.strings(key: String) = (this[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
        fun JsonObject.headers(key: String) = (this[key] as? JsonObject)?.mapValues { (_, v) -> (v as? JsonPrimitive)?.takeIf { it.isString }?.content }
        val hints = this["behaviorHints"] as? JsonObject
        val resolve = this["clientResolve"] as? JsonObject
        return StreamDto(
            string("name"), string("title"), string("description"), string("url"), string("ytId"), string("infoHash"),
            int("fileIdx"), string("externalUrl"),
            hints?.let {
                StreamBehaviorHintsDto(
                    (it["notWebReady"] as? JsonPrimitive)?.booleanOrNull, it.string("bingeGroup"), it.strings("countryWhitelist"),
                    (it["proxyHeaders"] as? JsonObject)?.let { p -> ProxyHeadersDto(p.headers("request"), p.headers("response")) },
                    it.string("videoHash"), (it["videoSize"] as? JsonPrimitive)?.longOrNull, it.string("filename"),
                )
            },
            strings("sources"),
            resolve?.let {
                StreamClientResolveDto(
                    it.string("type"), it.string("infoHash"), it.int("fileIdx"), it.string("magnetUri"), it.strings("sources"),
                    it.string("torrentName"), it.string("filename"), it.string("mediaType"), it.string("mediaId"), it.string("mediaOnlyId"),
                    it.string("title"), it.int("season"), it.int("episode"), it.string("service"), it.int("serviceIndex"),
                    it.string("serviceExtension"), (it["isCached"] as? JsonPrimitive)?.booleanOrNull,
                )
            },
            (this["subtitles"] as? JsonArray)?.mapNotNull { s ->
                (s as? JsonObject)?.let { SubtitleDto(it.string("id"), it.string("url") ?: return@mapNotNull null, it.string("lang").orEmpty(),
                    it.headers("headers")?.filterValues { v -> v != null } as Map<String, String>?) }
            },
        )
    }
}

internal suspend fun AddonStreamRepository.fetchAddonStreams(addon: Addon, type: String, id: String, channel: Channel<AddonStreams>, results: MutableList<StreamAttemptFailure>, completed: AtomicInteger, total: Int) {
    try {
        when (val result = fetchStreams(addon, type, id)) {
            is FetchSuccess -> {
                if (result.streams.isNotEmpty()) {
                    // Each stream is tagged with the addon's name and logo.
                    val transformed = result.streams.map { s ->
                        s.copy(
                            addonName = addon.displayName,
                            addonLogo = addon.logo
                        )
                    }
                    channel.send(AddonStreams(addon.displayName, addon.logo, transformed))
                } else {
                    // The addon answered without streams, so a second request is tried
                    val fallback = fetchStreamsFallback(addon, type, id)
                    if (fallback.isNotEmpty()) {
                        channel.send(AddonStreams(addon.displayName, addon.logo, fallback))
                    } else {
                        // Recorded only when both the first request and the fallback returned
                        // nothing.
                        results.add(StreamAttemptFailure(addon.displayName, AttemptKind.MISSING, context.getString(R.string.stream_error_detail_no_streams_for_id)))
                    }
                }
            }
            is FetchFailure -> results.add(toAttemptFailure(addon, result))
            // Skipped addons add neither streams nor a failure, but they still count towards
            // completion.
            FetchSkipped -> Unit
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not recorded as an addon failure and the coroutine
        // still stops.
        throw e
    } catch (e: Exception) {
        Log.e("StreamRepositoryImpl", "Addon ${addon.name} failed: ${e.message}")
        results.add(StreamAttemptFailure(addon.displayName, AttemptKind.REQUEST_FAILED, e.message ?: context.getString(R.string.stream_error_detail_addon_request_failed)))
    } finally {
        // Every call counts itself exactly once here, even on failure, skip or cancellation, so
        // the last addon to finish closes the channel and ends the consumer's loop.
        if (completed.incrementAndGet() >= total) channel.close()
    }
}
