package app.home

import app.home2.HomeSupportKt
import com.sysalin.tv.domain.model.MetaPreview

/** Home's selected item: its focus key and what it is, one concept with LabeledItem (its label and target). */
typealias AlignmentOutcome = LabeledItem

/** Where home resumes: the row's key and the item's index in it. */
class CatalogAdvance(var key: String?, var currentIndex: Int)

/**
 * A focus to put back once rows exist: the row's key, or its index (-1 for continue watching), the item remembered
 * per row key, else the index to use.
 */
class DismissMarker(val pending: Boolean, val key: String?, val index: Int, val idByKey: Map<String, String>, val fallbackIndex: Int)

/** The title that home's hero previews. */
typealias HeroPreview = MetaPreview

/** A title's details, as continue watching's enrichment is handed them. */
typealias MetaDetail = com.sysalin.tv.domain.model.Meta

/** IMDb's ratings of a series' episodes by (season, episode), found by its IMDb or TMDB id. */
interface ImdbEpisodeRatingsRepository {
    suspend fun getEpisodeRatings(imdbId: String?, tmdbId: Int?): Map<Pair<Int, Int>, Double>?
}
