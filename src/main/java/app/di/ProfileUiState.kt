package app.di

import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.UserProfile

/**
 * What the main activity's content knows of the active profile: the profile once profiles have
 * loaded, its theme and home layout, its membership cosmetics, and the settings that the screens
 * below read through composition locals.
 */
data class ProfileUiState(
    val activeProfile: UserProfile? = null,
    val profilesLoaded: Boolean = false,
    val appTheme: AppTheme = AppTheme.WHITE,
    val homeLayout: HomeLayout = HomeLayout.MODERN,
    val hideFocusIndication: Boolean = false,
    val cosmetics: MemberAccess = MemberAccess.none,
    val cardSettings: Any? = null,
    val playbackSettings: Any? = null,
    val subtitleSettings: Any? = null,
) {
    // The settings screens' style and live-card flags (settingsStyleCombine in app.home).
    var styleAppTheme: SettingsUiStyle = SettingsUiStyle.CLASSIC
        private set
    var compactLayout: Boolean = false
        private set
    var showLiveBadge: Boolean = false
        private set
    var showLiveTitle: Boolean = false
        private set
    var showLiveDescription: Boolean = false
        private set

    // The poster flags and where discover shows (discoverLocationCombine in app.home).
    var showImdbRatings: Boolean = false
        private set
    var isInLibrary: Boolean = false
        private set
    var isWatched: Boolean = false
        private set
    var posterLocation: Boolean = false
        private set
    var discoverLocation: DiscoverLocation = DiscoverLocation.OFF
        private set

    constructor(styleAppTheme: SettingsUiStyle, compactLayout: Boolean, showLiveBadge: Boolean, showLiveTitle: Boolean, showLiveDescription: Boolean) : this() {
        this.styleAppTheme = styleAppTheme
        this.compactLayout = compactLayout
        this.showLiveBadge = showLiveBadge
        this.showLiveTitle = showLiveTitle
        this.showLiveDescription = showLiveDescription
    }

    constructor(showImdbRatings: Boolean, isInLibrary: Boolean, isWatched: Boolean, posterLocation: Boolean, discoverLocation: DiscoverLocation) : this() {
        this.showImdbRatings = showImdbRatings
        this.isInLibrary = isInLibrary
        this.isWatched = isWatched
        this.posterLocation = posterLocation
        this.discoverLocation = discoverLocation
    }
}
