package app.home

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PrivaViaRatings
import immutable.ListWrapper

/** What the hero shows for a title; DetailStateResolver kind 0 builds it from the title's enriched preview. */
data class HeroDisplay(
    val title: String,
    val logo: String?,
    val description: String?,
    val detailLine: String?,
    val isSeries: Boolean,
    val releaseLabel: String?,
    val runtimeLabel: String?,
    val imdbRatingLabel: String? = null,
    val ageRating: String? = null,
    val status: String? = null,
    val country: String? = null,
    val language: String? = null,
    val genres: ListWrapper? = null,
    val poster: String? = null,
    val backdropUrl: String? = null,
    val alternateBackdropUrl: String? = null,
    val privaViaRatings: PrivaViaRatings? = null,
    val privaViaRatingOrder: List<String>? = null,
    val retainedInfo: Any? = null,
    val retainedExtra: Any? = null,
)

/** A title of the hero with what it shows until its details are loaded. */
class CatalogItem(val preview: MetaPreview, val display: HeroDisplay)

/** Whether the hero loads a title's full details when its preview has none. */
class DetailPreferences(val loadsFullMeta: Boolean)

object DetailFormatting {
    fun isSeriesType(apiType: String): Boolean = apiType == "series" || apiType == "tv"

    /** The addon's release text, else the year of the release date (or the whole date unless [yearOnly]). */
    fun formatReleaseLabel(releaseInfo: String?, released: String?, type: com.sysalin.tv.domain.model.ContentType, yearOnly: Boolean): String? =
        releaseInfo?.takeIf { it.isNotBlank() }
            ?: released?.takeIf { it.isNotBlank() }?.let { if (yearOnly) it.take(4) else it }

    /** The first candidate that is not blank. */
    fun resolveBackdrop(vararg candidates: String?): String? = candidates.firstOrNull { !it.isNullOrBlank() }
}
