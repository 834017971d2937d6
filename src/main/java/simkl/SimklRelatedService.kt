package simkl

import app.alignment.Candidate2
import app.core.SimklAuthRepository
import app.core.SimklDetailDto
import app.library.ui.ValueApplier
import app.player.ActionLambdas
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.serialization.json.Json

/** Simkl's recommendations for the player's post-play screen (the users' recommendations of a title). */
class SimklRelatedService(private val auth: SimklAuthRepository) {
    /** The titles Simkl's users recommend with [meta] (found by its imdb id, else [itemId]). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getRecommendations(meta: Meta, itemId: String?): List<MetaPreview> {
        val movie = meta.type == ContentType.MOVIE
        val id = meta.imdbId ?: itemId ?: meta.id
        val detail = Json { ignoreUnknownKeys = true }.decodeFromString(SimklDetailDto.serializer(),
            auth.request("GET", "/${if (movie) "movies" else "tv"}/$id?extended=full", null).body)
        val type = if (movie) "movie" else "series"
        // Not the title itself, of its type, each once (the first commit's ValueApplier kinds 14 and 15, ActionLambdas kind 17).
        return detail.usersRecommendations.orEmpty().filterNotNull().mapNotNull { item ->
            val recommendedId = item.ids?.imdb ?: item.ids?.simkl?.let { "simkl:$it" } ?: return@mapNotNull null
            Candidate2(recommendedId, item.type ?: type, MetaPreview(id = recommendedId, type = if (movie) ContentType.MOVIE else ContentType.SERIES,
                name = item.title ?: recommendedId, releaseInfo = item.year?.toString()))
        }.filter(ValueApplier(14, id) as (Candidate2) -> Boolean).filter(ValueApplier(15, type) as (Candidate2) -> Boolean)
            .distinctBy(ActionLambdas(17)).mapNotNull { it.preview }
    }
}
