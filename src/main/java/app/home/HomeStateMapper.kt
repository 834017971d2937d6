package app.home

import app.trailer.TrailerPreference
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility

class HomeStateMapper(
    private val prefs: HomeSettings,
    private val uiOptions: CacheEntry,
    private val rowCount: Int,
    private val columnCount: Int,
    private val focusIndex: Int,
) {
    /**
     * Plot preview and discover are always off and IMDb ratings always SHOW_ALL, whatever the
     * prefs hold. rowCount, columnCount and focusIndex fill the revision and footer-key fields.
     */
    fun map(): LayoutUiPrefs {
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
            plotPreviewEnabled = false,
            discoverEnabled = false,
            discoverFullScreen = false,
            imdbRatingsVisibility = HomeImdbRatingsVisibility.SHOW_ALL,
            focusedBackdropExpandEnabled = uiOptions.focusedBackdropExpandEnabled,
            focusedBackdropExpandDelaySeconds = uiOptions.focusedBackdropExpandDelaySeconds,
            focusedBackdropTrailerEnabled = uiOptions.focusedBackdropTrailerEnabled && (TrailerPreference.enabled || true),
            focusedBackdropTrailerMuted = uiOptions.focusedBackdropTrailerMuted,
            focusedBackdropTrailerPlaybackTarget = uiOptions.focusedBackdropTrailerPlaybackTarget,
            footerAnimationRevision = rowCount,
            homeMotionOverlayRevision = columnCount,
            footerVisibleRowKey = focusIndex
        )
    }
}
