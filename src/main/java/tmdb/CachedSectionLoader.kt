/*
 * Builds the browse data for one entity and caches it. If an entry exists in repo.browseCache
 * under a key made from the kind, page, normalized media type and normalized name, it is returned.
 * Otherwise the entity header is loaded, then the first page of every rail type for each chosen
 * media type, keeping only rails with items. The result is stored in the cache before it is
 * returned. Null comes back only when there is neither a header nor any rail, and that null is not
 * cached.
 */
package tmdb

class CachedSectionLoader(
    private val repo: TmdbBrowseRepository,
    private val name: String,
    private val type: String,
    private val kind: EntityKind,
    private val page: Int,
    private val region: String?
) {
    suspend fun load(): TmdbEntityBrowseData? {
        val k = TmdbBrowseRepository.normalizeName(repo, name)
        val t = TmdbBrowseRepository.normalizeMediaType(type)
        // Region is not part of the key, so calls that differ only in region share one cached
        // entry.
        val cacheKey = "${kind.key}:$page:$t:$k"
        val cached = repo.browseCache[cacheKey]
        if (cached != null) return cached

        // We need the entity metadata (title, etc.)
        val entity = TmdbBrowseRepository.loadEntityHeader(repo, kind, page, region, k)

        // Networks get only TV rails. Otherwise the requested type comes first: a normalized
        // "movie" gives MOVIE then TV, and any other value gives TV then MOVIE.
        val railTypes = when {
            kind == EntityKind.NETWORK -> listOf(MediaType2.TV)
            TmdbBrowseRepository.normalizeMediaType(t) == "movie" -> listOf(MediaType2.MOVIE, MediaType2.TV)
            else -> listOf(MediaType2.TV, MediaType2.MOVIE)
        }

        val rails = mutableListOf<TmdbEntityRail>()
        // Rails are fetched one after another: each media type, then each rail type
        for (currentType in railTypes) {
            // mapNotNull drops rails with no items. Rails are added in RailType declaration order
            // within each media type.
            val sections = RailType.values().mapNotNull { currentRail ->
                val sectionData = repo.loadRail(kind, page, currentType, currentRail, k, 1)
                val items = sectionData.items
                if (items.isEmpty()) null
                else TmdbEntityRail(
                    mediaType = currentType,
                    railType = currentRail,
                    items = items,
                    currentPage = 1,
                    hasMore = sectionData.hasMore,
                    isLoading = false
                )
            }
            rails.addAll(sections)
        }
        
        // An empty outcome is not cached, so a later call fetches everything again.
        if (entity == null && rails.isEmpty()) return null

        val data = TmdbEntityBrowseData(
            entity = entity ?: TmdbEntityHeader(
                id = page,
                kind = kind,
                name = region?.takeIf { it.isNotBlank() } ?: "Unknown",
                type = null,
                overview = null,
                poster = null,
                backdrop = null
            ),
            rails = rails
        )
        
        repo.browseCache[cacheKey] = data
        return data  
    }
}
