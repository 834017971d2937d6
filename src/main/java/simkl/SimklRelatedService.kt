package simkl

import app.core.SimklAuthRepository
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
    suspend fun getRecommendations(meta: Meta, itemId: String?): List<MetaPreview> {
        val movie = meta.type == ContentType.MOVIE
        val id = meta.imdbId ?: itemId ?: meta.id
        val root = Json.parseToJsonElement(auth.request("GET", "/${if (movie) "movies" else "tv"}/$id?extended=full", null).body).jsonObject
        return root["users_recommendations"]?.jsonArray.orEmpty().mapNotNull { element ->
            val item = element.jsonObject
            fun field(o: Map<String, Any?>?, key: String) = (o?.get(key) as? JsonPrimitive)?.content?.takeIf { it != "null" }
            val ids = item["ids"]?.jsonObject
            val recommendedId = field(ids, "imdb") ?: field(ids, "simkl")?.let { "simkl:$it" } ?: return@mapNotNull null
            MetaPreview(id = recommendedId, type = if (movie) ContentType.MOVIE else ContentType.SERIES, name = field(item, "title") ?: recommendedId,
                releaseInfo = field(item, "year"))
        }
    }
}
