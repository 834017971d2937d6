package home

import app.home.HeroRow
import app.home.HomeGridItem
import app.home.HomeViewModel
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.TmdbSettings
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** A hero item's key in the enrichment's cache key (SlotContent kind 3): its id. */
class KeySelector(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence = (item as MetaPreview).id
}

/**
 * The hero items with TMDB's artwork and overview, as [tmdbSettings] allow, all fetched at once (SlotContent kind 3);
 * an item TMDB doesn't know stays as it is. Home holds no PrivaVia ratings, so [showRatings] is not read.
 */
class EnrichItemsBlock(
    val items: List<*>,
    val showRatings: Boolean,
    val privaViaSettings: PrivaViaSettings,
    val tmdbSettings: TmdbSettings,
    val viewModel: HomeViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> List<MetaPreview> {
    override suspend fun invoke(scope: CoroutineScope): List<MetaPreview> = items.map { it as MetaPreview }.map { item ->
        scope.async {
            val tmdbId = runCatching { viewModel.tmdbIdResolver.resolveTmdbId(item.id, item.apiType, null) }.getOrNull()
            val enrichment = tmdbId?.let { runCatching { viewModel.tmdbMetadataService.fetch(it, item.type, tmdbSettings.language) }.getOrNull() }
            if (enrichment == null) item else viewModel.mergeEnrichment(item, enrichment, tmdbSettings)
        }
    }.awaitAll()
}

/** The grid's hero cell takes the enriched items. */
fun mergeGridItems(viewModel: HomeViewModel, gridItems: List<HomeGridItem>, enriched: List<MetaPreview>): List<HomeGridItem> =
    gridItems.map { if (it is HeroRow) HeroRow(enriched) else it }
