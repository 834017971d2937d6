package app.data

import android.content.Context
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import app.flow.FlowHelper
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.enabledAddons
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.mediaserver.ServerException
import app.mediaserver.getFailureMessageRes
import app.mediaserver.parseItemRef
import okhttp3.OkHttpClient
import app.addons.ui.AddonRepositoryHolder
import com.sysalin.tv.data.remote.api.AddonApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * A title's details from the addons: the addon the title came from first, then every enabled
 * addon that serves "meta" for its type and id, in the user's order, until one has it. Found
 * details are kept for [getCachedMeta]. A media server's item ("srv1:...") is read from its server
 * ([servers]).
 */
class MetaRepository(
    internal val context: Context,
    private val client: OkHttpClient,
    private val addonRepository: AddonRepository,
    private val servers: app.mediaserver.LibraryRepository? = null,
) : FlowHelper {

    internal val api: AddonApi = AddonApi.create(client)
    internal val metaCache = ConcurrentHashMap<String, CachedMeta>()
    /** The same entries, keyed by the addon that gave them ([cacheKey]). */
    internal val addonCache = ConcurrentHashMap<String, CachedMeta>()
    /** Lookups running now, shared by those who ask for the same title meanwhile. */
    internal val inFlight = ConcurrentHashMap<String, Deferred<MetaResult>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getCachedMeta(type: String, id: String): Meta? = metaCache["$type:$id"]?.takeUnless { it.isExpired() }?.meta

    /**
     * Emits [MetaLoading], then [MetaLoaded] with the meta or [MetaError]; the error's code is
     * -9998 when every addon asked answered that it has no such title.
     */
    fun observe(type: String, id: String, sourceUrl: String?): Flow<LoadResult<Meta>> = flow {
        getCachedMeta(type, id)?.let { emit(MetaLoaded(it)); return@flow }
        emit(MetaLoading)
        if (servers != null && id.parseItemRef() != null) {
            emit(
                try {
                    MetaLoaded(servers.getServerDetails(id)!!.meta.also { metaCache["$type:$id"] = CachedMeta(it, Long.MAX_VALUE) })
                } catch (e: ServerException) {
                    MetaError(context.getString(e.failure.getFailureMessageRes()))
                }
            )
            return@flow
        }
        val addons = addonRepository.installedAddons.first().enabledAddons()
            .filter { it.supportsResource("meta", type, id) }
            .sortedBy { it.baseUrl != sourceUrl }
        if (addons.isEmpty()) {
            emit(MetaError(context.getString(R.string.error_meta_no_supported_addon, type), -9998))
            return@flow
        }
        val key = "$type:$id"
        val lookup = inFlight.getOrPut(key) { scope.async(start = CoroutineStart.LAZY) { fetchMeta(null, addons.mapTo(LinkedHashSet()) { it to type }, id, key) } }
        when (val outcome = lookup.await()) {
            is FoundResult -> emit(MetaLoaded(outcome.meta))
            is FailedResult -> emit(MetaError(outcome.failures.joinToString("\n") { it.sourceName + ": " + it.detail }, if (outcome.allMissing) -9998 else null))
            CatalogMatch -> emit(MetaError(context.getString(R.string.error_meta_not_found)))
        }
    }

    internal fun buildMetaUrl(baseUrl: String, type: String, id: String) = "$baseUrl/meta/$type/$id.json"

    internal fun cacheKey(baseUrl: String, type: String, id: String) = "$baseUrl|$type:$id"

    /** Milliseconds that a meta may be kept: the answer's max-age, else ten minutes. */
    internal fun cacheTtl(cacheControl: String?): Long =
        cacheControl?.let { Regex("max-age=(\\d+)").find(it) }?.groupValues?.get(1)?.toLongOrNull()?.times(1000) ?: 600_000L

    internal fun noMetaFailure(addon: Addon) =
        AddonFailure(addon.displayName, FailureKind.MISSING, context.getString(R.string.error_meta_not_found))

    internal fun String.normalizeUrl() = AddonRepositoryHolder.normalizeUrl(this)

    companion object {
        /** Titles asked for per page when media server libraries are listed, as for addon catalogs. */
        const val DEFAULT_PAGE_LIMIT = CatalogRow.DEFAULT_SKIP_STEP

        /** How many titles of each listed row have their details read ahead. */
        const val DETAIL_PREFETCH_COUNT = 20
    }
}
