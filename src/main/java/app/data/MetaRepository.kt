package app.data

import android.content.Context
import app.flow.AddonRepository
import com.manitux.nuviotv.R
import app.flow.FlowHelper
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.enabledAddons
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import app.mediaserver.ServerException
import app.mediaserver.getFailureMessageRes
import app.mediaserver.parseItemRef
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A title's details from the addons: the addon the title came from first, then every enabled
 * addon that serves "meta" for its type and id, in the user's order, until one has it. Found
 * details are kept for [getCachedMeta]. A media server's item ("srv1:...") is read from its server
 * ([servers]).
 */
class MetaRepository(
    private val context: Context,
    private val client: OkHttpClient,
    private val addonRepository: AddonRepository,
    private val servers: app.mediaserver.LibraryRepository? = null,
) : FlowHelper {

    private val metaCache = ConcurrentHashMap<String, Meta>()

    fun getCachedMeta(type: String, id: String): Meta? = metaCache["$type:$id"]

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
                    MetaLoaded(servers.getServerDetails(id)!!.meta.also { metaCache["$type:$id"] = it })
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
        val failures = ArrayList<String>()
        var allMissing = true
        for (addon in addons) {
            try {
                val meta = fetchMeta(addon, type, id)
                if (meta != null) {
                    metaCache["$type:$id"] = meta
                    emit(MetaLoaded(meta))
                    return@flow
                }
                failures.add(addon.displayName + ": " + context.getString(R.string.error_meta_not_found))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                allMissing = false
                failures.add(addon.displayName + ": " + (e.message ?: context.getString(R.string.network_error_unknown)))
            }
        }
        emit(MetaError(failures.joinToString("\n"), if (allMissing) -9998 else null))
    }

    /** The addon's meta, or null when it answers 404 or without one. */
    private suspend fun fetchMeta(addon: Addon, type: String, id: String): Meta? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url("${addon.baseUrl}/meta/$type/$id.json").get().build()
        client.newCall(request).execute().use { response ->
            if (response.code == 404) return@withContext null
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            (Json.parseToJsonElement(response.body.string()).jsonObject["meta"] as? JsonObject)?.toMeta()
        }
    }

    private fun JsonObject.toMeta(): Meta {
        fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
        fun JsonObject.strings(key: String) =
            (this[key] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
        val type = string("type")
        return Meta(
            id = string("id").orEmpty(),
            type = ContentType.fromString(type),
            rawType = type,
            name = string("name").orEmpty(),
            poster = string("poster"),
            posterShape = when (string("posterShape")) {
                "landscape" -> PosterShape.LANDSCAPE
                "square" -> PosterShape.SQUARE
                else -> PosterShape.POSTER
            },
            background = string("background"),
            logo = string("logo"),
            description = string("description"),
            releaseInfo = string("releaseInfo"),
            imdbRating = string("imdbRating")?.toFloatOrNull(),
            genres = strings("genres"),
            runtime = string("runtime"),
            director = strings("director"),
            writer = strings("writer"),
            cast = strings("cast").map { MetaCastMember(it) },
            videos = (this["videos"] as? JsonArray).orEmpty().mapNotNull { v ->
                (v as? JsonObject)?.let {
                    Video(
                        id = it.string("id").orEmpty(),
                        title = it.string("title") ?: it.string("name"),
                        released = it.string("released"),
                        thumbnail = it.string("thumbnail"),
                        season = (it["season"] as? JsonPrimitive)?.intOrNull,
                        episode = ((it["episode"] ?: it["number"]) as? JsonPrimitive)?.intOrNull,
                        overview = it.string("overview"),
                        runtime = it.string("runtime"),
                    )
                }
            },
            country = string("country"),
            language = string("language"),
            imdbId = string("imdb_id"),
            landscapePoster = string("landscapePoster"),
        )
    }

    companion object {
        /** Titles asked for per page when media server libraries are listed, as for addon catalogs. */
        const val DEFAULT_PAGE_LIMIT = CatalogRow.DEFAULT_SKIP_STEP

        /** How many titles of each listed row have their details read ahead. */
        const val DETAIL_PREFETCH_COUNT = 20
    }
}
