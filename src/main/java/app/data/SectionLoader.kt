package app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The sections that ContentLoader loads side by side (each `scope.async(block = ...)`) from the
 * signed-in user's watch progress: kind 4 is the whole list, reloaded first (null when signed out).
 */
class SectionLoader(private val repository: CatalogRepository, private val kind: Int) : suspend (CoroutineScope) -> List<*>? {
    override suspend fun invoke(scope: CoroutineScope): List<*>? =
        if (repository.refresh()) repository.playback.value else null
}

/**
 * One kind of entry of the watch progress whose title holds [query] (any case): kind 0 the movies,
 * kind 1 the episodes (by their show's title). The list is reloaded when [forceRefresh] is set or
 * none is loaded yet.
 */
class QuerySectionLoader(
    private val repository: CatalogRepository,
    private val forceRefresh: Boolean,
    private val query: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> List<*>? {
    override suspend fun invoke(scope: CoroutineScope): List<*>? {
        if (forceRefresh || repository.playback.value.isEmpty()) repository.refresh()
        val type = if (kind == 1) "episode" else "movie"
        val titleOf = if (kind == 1) "show" else "movie"
        return repository.playback.value.filter { entry ->
            entry["type"]?.jsonPrimitive?.contentOrNull == type &&
                (entry[titleOf] as? JsonObject)?.get("title")?.jsonPrimitive?.contentOrNull?.contains(query, ignoreCase = true) == true
        }
    }
}
