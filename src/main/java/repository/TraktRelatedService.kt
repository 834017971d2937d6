package repository

import app.alignment.Candidate2
import app.library.ui.ValueApplier
import app.player.ActionLambdas
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import trakt.TraktApi

/** Trakt's related titles for the player's post-play recommendations. */
class TraktRelatedService(private val api: TraktApi) {
    /** The titles Trakt relates to [meta] (found by its imdb id, else [itemId]); [itemType] "movie" asks for films. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getRelated(meta: Meta, itemId: String?, itemType: String?): List<MetaPreview> {
        val movie = meta.type == ContentType.MOVIE || itemType == "movie"
        val id = meta.imdbId ?: itemId ?: meta.id
        val type = if (movie) "movie" else "series"
        // Not the title itself, of its type, each once (the first commit's ValueApplier kinds 12 and 13, ActionLambdas kind 16).
        return api.getRelated(if (movie) "movies" else "shows", id).mapNotNull { element ->
            val item = element.jsonObject
            val ids = item["ids"]?.jsonObject
            fun field(o: Map<String, Any?>?, key: String) = (o?.get(key) as? JsonPrimitive)?.content?.takeIf { it != "null" }
            val itemIdOut = field(ids, "imdb") ?: field(ids, "tmdb")?.let { "tmdb:$it" } ?: return@mapNotNull null
            Candidate2(itemIdOut, type, MetaPreview(id = itemIdOut, type = if (movie) ContentType.MOVIE else ContentType.SERIES,
                name = field(item, "title") ?: itemIdOut, releaseInfo = field(item, "year")))
        }.filter(ValueApplier(12, id) as (Candidate2) -> Boolean).filter(ValueApplier(13, itemType.orEmpty()) as (Candidate2) -> Boolean)
            .distinctBy(ActionLambdas(16)).mapNotNull { it.preview }
    }
}
