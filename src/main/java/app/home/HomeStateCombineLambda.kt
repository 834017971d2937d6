/*
 * Rebuild state values from combined inputs: one copies a layout state while replacing its four
 * display flags, and the other two build a ProfileUiState from four booleans plus a style or a
 * location.
 */
package app.home

import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.SettingsUiStyle
import app.di.ProfileUiState

/**
 * The new HttpMethod2 keeps layout, heroCatalogKeys and components three to five, then takes
 * compact, showDescription, showTitle and showBadge in that order, which differs from the
 * parameter order.
 */
suspend fun homeStateCombine(layoutState: HttpMethod2, compact: Boolean, showTitle: Boolean, showBadge: Boolean, showDescription: Boolean): HttpMethod2 {
    val layout: HomeLayout = layoutState.layout
    val heroCatalogKeys = layoutState.heroCatalogKeys
    return HttpMethod2(layout, heroCatalogKeys, layoutState.component3(), layoutState.component4(), layoutState.component5(), compact, showDescription, showTitle, showBadge)
}

suspend fun settingsStyleCombine(compact: Boolean, showTitle: Boolean, showBadge: Boolean, showDescription: Boolean, style: SettingsUiStyle): ProfileUiState {
    return ProfileUiState(styleAppTheme = style, compactLayout = compact, showLiveBadge = showBadge, showLiveTitle = showTitle, showLiveDescription = showDescription)
}

suspend fun discoverLocationCombine(compact: Boolean, showTitle: Boolean, showBadge: Boolean, showDescription: Boolean, location: DiscoverLocation): ProfileUiState {
    return ProfileUiState(showImdbRatings = compact, isInLibrary = showTitle, isWatched = showBadge, posterLocation = showDescription, discoverLocation = location)
}
