/*
 * Produces the home screen's LayoutUiPrefs from a HomeSettings snapshot and a CacheEntry of UI
 * options. Layout, hero and catalog-label fields come from prefs. Focused-backdrop expand and
 * trailer fields come from uiOptions. The three Int constructor values become poster card
 * dimensions.
 */
package app.home

import app.trailer.TrailerPreference
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

/**
 * Each map call builds a new LayoutUiPrefs, reading prefs and uiOptions as they stand at that
 * moment.
 */
class HomeStateMapper(
    private val prefs: HomeSettings,
    private val uiOptions: CacheEntry,
    private val rowCount: Int,
    private val columnCount: Int,
    private val focusIndex: Int,
) {
    /**
     * The modern layout's landscape posters, clearlogo and full-screen backdrop are always off and
     * IMDb ratings always SHOW_ALL, whatever the prefs hold. rowCount, columnCount and focusIndex
     * fill the poster card's width, height and corner radius (dp).
     */
    fun map(): LayoutUiPrefs {
        // Arguments are named, so their order here does not matter. The three Int values pass
        // through unchanged and unchecked. For example, rowCount 150 and focusIndex 12 give
        // posterCardWidthDp 150 and posterCardCornerRadiusDp 12.
        return LayoutUiPrefs(
            layout = prefs.layout,
            heroCatalogKeys = prefs.heroCatalogKeys,
            heroSectionEnabled = prefs.heroSectionEnabled,
            posterLabelsEnabled = prefs.posterLabelsEnabled,
            catalogAddonNameEnabled = prefs.catalogAddonNameEnabled,
            catalogTypeSuffixEnabled = prefs.catalogTypeSuffixEnabled,
            classicFocusGradientEnabled = prefs.classicFocusGradientEnabled,
            hideUnreleasedContent = prefs.hideUnreleasedContent,
            showFullReleaseDate = prefs.showFullReleaseDate,
            modernLandscapePostersEnabled = false,
            alwaysShowLandscapeClearlogo = false,
            modernHeroFullScreenBackdropEnabled = false,
            homeImdbRatingsVisibility = HomeImdbRatingsVisibility.SHOW_ALL,
            focusedBackdropExpandEnabled = uiOptions.focusedBackdropExpandEnabled,
            focusedBackdropExpandDelaySeconds = uiOptions.focusedBackdropExpandDelaySeconds,
            focusedBackdropTrailerEnabled = uiOptions.focusedBackdropTrailerEnabled && (TrailerPreference.enabled || true),
            focusedBackdropTrailerMuted = uiOptions.focusedBackdropTrailerMuted,
            focusedBackdropTrailerPlaybackTarget = uiOptions.focusedBackdropTrailerPlaybackTarget,
            posterCardWidthDp = rowCount,
            posterCardHeightDp = columnCount,
            posterCardCornerRadiusDp = focusIndex
        )
    }
}
