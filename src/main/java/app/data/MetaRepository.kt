package app.data

import android.content.Context
import mappers.toMeta
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import app.flow.FlowHelper
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PluginContentRegistry
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import app.mediaserver.ServerException
import app.mediaserver.getFailureMessageRes
import app.mediaserver.parseItemRef
import okhttp3.OkHttpClient
import app.addons.ui.AddonRepositoryHolder
import com.sysalin.tv.data.remote.api.AddonApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.mediaserver.ServerItemRef
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob

/**
 * A title's details from the addons: the addon the title came from first, then every enabled
 * addon that serves "meta" for its type and id, in the user's order, until one has it. Found
 * details are kept for [getCachedMeta]. A media server's item ("srv1:...") is read from its server
 * ([servers]); a plugin's title from what its catalog listed (PluginContentRegistry).
 */
class MetaRepository(
    internal val context: Context,
    private val client: OkHttpClient,
    internal val addonRepository: AddonRepository,
    private val servers: app.mediaserver.LibraryRepository? = null,
) : FlowHelper {

    internal val api: AddonApi = AddonApi.create(client)
    internal val metaCache = ConcurrentHashMap<String, CachedMeta>()
    /** The same entries, keyed by the addon that gave them ([cacheKey]). */
    internal val addonCache = ConcurrentHashMap<String, CachedMeta>()
    /** Lookups running now, shared by those who ask for the same title meanwhile. */
    internal val inFlight = ConcurrentHashMap<String, Deferred<MetaResult>>()
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getCachedMeta(type: String, id: String): Meta? = metaCache["$type:$id"]?.takeUnless { it.isExpired() }?.meta

    /**
     * Emits [MetaLoading], then [MetaLoaded] with the meta or [MetaError]; the error's code is
     * -9998 when every addon asked answered that it has no such title.
     */
    fun observe(type: String, id: String, sourceUrl: String?): Flow<LoadResult<Meta>> = flow {
        // A plugin's or an external extension's title has no addon meta: its details are what its catalog or search listed.
        PluginContentRegistry.getItem(id)?.run {
            emit(MetaLoading)
            emit(MetaLoaded(Meta(id, content.type, name = name, poster = poster, background = background, description = description,
                releaseInfo = releaseInfo, imdbId = content.externalIds.imdbId)))
            return@flow
        }
        // No source URL is handed on: the callers want the addon's full meta, not "the catalog
        // entry suffices" (-9999).
        @Suppress("UNCHECKED_CAST")
        MetaFetchFlow2(id, type, "", this@MetaRepository)(this as FlowCollector<Any>)
    }

    /** A title's watchable episodes from its latest loaded meta (the first commit's app.home.WatchableEpisodesCollector; nothing when it fails). */
    fun fetch(type: String, id: String): Flow<List<com.sysalin.tv.domain.model.Video>> = flow {
        val episodes = kotlin.jvm.internal.Ref.ObjectRef<List<com.sysalin.tv.domain.model.Video>?>()
        observe(type, id, null).collect(app.home.WatchableEpisodesCollector(episodes))
        episodes.element?.let { emit(it) }
    }

    /** A media server's item ("srv1:..."), read from its server. */
    internal suspend fun loadParsedIdMeta(collector: FlowCollector<LoadResult<Meta>>, ref: ServerItemRef) {
        collector.emit(MetaLoading)
        collector.emit(
            try {
                MetaLoaded(servers!!.getServerDetails(ref.toServerKey())!!.also { servers.detailsRead.tryEmit(it) }.meta)
            } catch (e: ServerException) {
                MetaError(context.getString(e.failure.getFailureMessageRes()))
            }
        )
    }

    internal fun metaCacheKey(type: String, id: String) = "$type:$id"

    /** The enabled addons, in the user's order: the first commit's MultiTaskLambda 17. */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun getInstalledAddons(): List<Addon> = (app.ui.MultiTaskLambda(17, this).run() as List<Addon>?).orEmpty()

    /** The other name addons give the same kind of title ("series" and "tv"), else [type]. */
    internal fun resolveAlternateType(type: String, id: String): String = when (type.lowercase()) {
        "series" -> "tv"
        "tv" -> "series"
        else -> type
    }

    internal fun supportsMetaType(addon: Addon, type: String): Boolean {
        val meta = addon.resources.firstOrNull { it.name == "meta" } ?: return false
        return meta.types.ifEmpty { addon.types }.any { it.equals(type, ignoreCase = true) }
    }

    /** True when the addon's meta resource (or the addon) names id prefixes and [id] has one. */
    internal fun matchesIdPrefixes(addon: Addon, id: String): Boolean {
        val prefixes = addon.resources.firstOrNull { it.name == "meta" }?.idPrefixes ?: addon.idPrefixes
        return !prefixes.isNullOrEmpty() && prefixes.any { id.startsWith(it) }
    }

    /** One line per addon asked: "{addon}: {why}". */
    internal fun buildMetaErrorMessage(type: String, id: String, names: List<String>, failures: List<AddonFailure>) =
        failures.joinToString("\n") { it.sourceName + ": " + it.detail }

    internal fun buildMetaUrl(baseUrl: String, type: String, id: String) = "$baseUrl/meta/$type/$id.json"

    internal fun cacheKey(baseUrl: String, type: String, id: String) = "$baseUrl|$type:$id"

    /** Milliseconds that a meta may be kept: the answer's max-age, else ten minutes. */
    internal fun cacheTtl(cacheControl: String?): Long =
        cacheControl?.let { Regex("max-age=(\\d+)").find(it) }?.groupValues?.get(1)?.toLongOrNull()?.times(1000) ?: 600_000L

    internal fun noMetaFailure(addon: Addon) =
        AddonFailure(addon.displayName, FailureKind.MISSING, context.getString(R.string.error_meta_not_found))

    internal fun String.normalizeUrl() = AddonRepositoryHolder.normalizeUrl(this)

    /** The enabled installed addon at [url] (MetaFetchFlow: a title's meta from the addon that listed it), null when none is. */
    internal suspend fun findAddon(url: String): Addon? = getInstalledAddons().firstOrNull { it.baseUrl.normalizeUrl() == url.normalizeUrl() }

    /** The meta at [url] from one addon, kept under [cacheKey] until its answer's max-age ends (MetaFetchFlow). */
    internal suspend fun fetchMeta(url: String, cacheKey: String, type: String, id: String): MetaResult {
        val failure = try {
            val response = api.getMeta(url)
            val meta = response.body()?.meta?.takeIf { response.isSuccessful }?.toMeta(context.getString(R.string.episodes_episode))
            if (meta != null) {
                addonCache[cacheKey] = CachedMeta(meta, System.currentTimeMillis() + cacheTtl(response.raw().headers["Cache-Control"]))
                return FoundResult(meta)
            }
            AddonFailure(url, if (response.code() == 404 || response.isSuccessful) FailureKind.MISSING else FailureKind.REQUEST_FAILED, response.message())
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            AddonFailure(url, FailureKind.REQUEST_FAILED, e.message ?: context.getString(R.string.network_error_unknown))
        }
        return FailedResult(listOf(url), listOf(failure), failure.kind == FailureKind.MISSING)
    }

    /** The meta at [url] from [addon], the first that serves the title's type (the first commit's SuspendTask2 kind 4), as a lookup's result. */
    internal suspend fun fetchMeta(url: String, cacheKey: String, addon: Addon, type: String, id: String): MetaResult =
        (app.coroutines.SuspendTask2(4, this, url, cacheKey, addon, type, id).run(null) as Meta?)?.let(::FoundResult)
            ?: FailedResult(listOf(addon.displayName), listOf(noMetaFailure(addon)), true)

    companion object {
        /** Titles asked for per page when media server libraries are listed, as for addon catalogs. */
        const val DEFAULT_PAGE_LIMIT = CatalogRow.DEFAULT_SKIP_STEP

        /** How many titles of each listed row have their details read ahead. */
        const val DETAIL_PREFETCH_COUNT = 20
    }
}
