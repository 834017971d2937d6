package app.di

import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MemberAccess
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
)
