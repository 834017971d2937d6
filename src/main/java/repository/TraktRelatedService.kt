package repository

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import trakt.TraktApi

/** Trakt's related titles for the player's post-play recommendations. */
class TraktRelatedService(private val api: TraktApi) {
    /** The titles Trakt relates to [meta] (found by its imdb id, else [itemId]); [itemType] "movie" asks for films. */
    suspend fun getRelated(meta: Meta, itemId: String?, itemType: String?): List<MetaPreview> {
        val movie = meta.type == ContentType.MOVIE || itemType == "movie"
        val id = meta.imdbId ?: itemId ?: meta.id
        return api.getRelated(if (movie) "movies" else "shows", id).mapNotNull { element ->
            val item = element.jsonObject
            val ids = item["ids"]?.jsonObject
            fun field(o: Map<String, Any?>?, key: String) = (o?.get(key) as? JsonPrimitive)?.content?.takeIf { it != "null" }
            val itemIdOut = field(ids, "imdb") ?: field(ids, "tmdb")?.let { "tmdb:$it" } ?: return@mapNotNull null
            MetaPreview(id = itemIdOut, type = if (movie) ContentType.MOVIE else ContentType.SERIES, name = field(item, "title") ?: itemIdOut,
                releaseInfo = field(item, "year"))
        }
    }
}
