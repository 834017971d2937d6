package app.artwork

import app.home.ActionTarget
import app.home.HomeCatalogRows
import app.home.InProgress
import app.home.NextUp
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

/**
 * Whether a continue-watching card of [cardStyle] shows wide artwork: every style but the poster. Badges sit over
 * whichever artwork is shown, so [showBadges] does not change the pick.
 */
fun useLandscapeArtwork(cardStyle: ContinueWatchingCardStyle, showBadges: Boolean): Boolean =
    cardStyle != ContinueWatchingCardStyle.POSTER

/**
 * The artwork of [meta] that its card shows: wide artwork ([HomeCatalogRows.continueWatchingArtwork]) when
 * [landscape], the title's poster only when [posterFallback] and it has no wide artwork; else the poster first.
 */
fun selectArtworkUrl(meta: ActionTarget, landscape: Boolean, posterFallback: Boolean): String? =
    if (landscape) wideArtwork(meta) ?: poster(meta).takeIf { posterFallback } else poster(meta) ?: wideArtwork(meta)

/** The cache key of [url] loaded at [width] x [height] pixels; a transformed image is kept under its own key. */
fun sizedArtworkUrl(url: String, width: Int, height: Int, transformed: Boolean): String =
    "${url}_${width}x$height" + if (transformed) "_wide" else ""

/** Whether the card's image must be fitted to a wide card: forced, or a poster shown where wide artwork goes. */
fun needsCardTransformation(meta: ActionTarget, forceWide: Boolean, landscape: Boolean, posterFallback: Boolean): Boolean =
    forceWide || (landscape && posterFallback && wideArtwork(meta) == null && poster(meta) != null)

private fun wideArtwork(meta: ActionTarget): String? {
    val artwork = HomeCatalogRows.continueWatchingArtwork(meta, true)
    return if (artwork == poster(meta)) null else artwork
}

private fun poster(meta: ActionTarget): String? = when (meta) {
    is InProgress -> meta.originalPoster ?: meta.progress.poster
    is NextUp -> meta.originalPoster ?: meta.info.poster
}
