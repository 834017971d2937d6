package simkl

import app.alignment.Candidate2
import app.core.SimklAuthRepository
import app.library.ui.ValueApplier
import app.player.ActionLambdas
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** Simkl's recommendations for the player's post-play screen (the users' recommendations of a title). */
class SimklRelatedService(private val auth: SimklAuthRepository) {
    /** The titles Simkl's users recommend with [meta] (found by its imdb id, else [itemId]). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getRecommendations(meta: Meta, itemId: String?): List<MetaPreview> {
        val movie = meta.type == ContentType.MOVIE
        val id = meta.imdbId ?: itemId ?: meta.id
        val root = Json.parseToJsonElement(auth.request("GET", "/${if (movie) "movies" else "tv"}/$id?extended=full", null).body).jsonObject
        val type = if (movie) "movie" else "series"
        // Not the title itself, of its type, each once (the first commit's ValueApplier kinds 14 and 15, ActionLambdas kind 17).
        return root["users_recommendations"]?.jsonArray.orEmpty().mapNotNull { element ->
            val item = element.jsonObject
            fun field(o: Map<String, Any?>?, key: String) = (o?.get(key) as? JsonPrimitive)?.content?.takeIf { it != "null" }
            val ids = item["ids"]?.jsonObject
            val recommendedId = field(ids, "imdb") ?: field(ids, "simkl")?.let { "simkl:$it" } ?: return@mapNotNull null
            Candidate2(recommendedId, field(item, "type") ?: type, MetaPreview(id = recommendedId, type = if (movie) ContentType.MOVIE else ContentType.SERIES,
                name = field(item, "title") ?: recommendedId, releaseInfo = field(item, "year")))
        }.filter(ValueApplier(14, id) as (Candidate2) -> Boolean).filter(ValueApplier(15, type) as (Candidate2) -> Boolean)
            .distinctBy(ActionLambdas(17)).mapNotNull { it.preview }
    }
}
