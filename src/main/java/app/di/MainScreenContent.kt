package app.di

import android.app.Activity
import android.content.Context
import app.state.e3_2
import app.state.k1_2
import app.state.r1_2
import app.navigation.SectionContentAltLambda
import app.ui3.ContextView
import app.ui5.NavigationState
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.UserProfile

/**
 * The main screen inside ProfileBackgroundContent's surface: the navigation host over the app's
 * routes, opened at startRoute, beside the sidebar. Its arguments are the activity's states in the
 * order that ProfileBackgroundContent hands them on.
 */
class MainScreenContent(
    val activity: Activity,
    val enabled: Boolean,
    val trailerState: k1_2<*>,
    val context: Context,
    val profileName: String,
    val locale: String,
    val region: String,
    val query: String,
    val sortOrder: String,
    val genre: String,
    val subtitle: String,
    val imageUrl: String,
    val minYear: Int?,
    val maxYear: Int?,
    val searchText: String,
    val discoverLocation: DiscoverLocation,
    val navigator: NavigationState,
    val backgroundState: ProfileBackgroundState,
    val loadingState: k1_2<*>,
    val freshState: k1_2<*>,
    val staleState: k1_2<*>,
    val errorState: k1_2<*>,
    val retryState: k1_2<*>,
    val focusState: k1_2<*>,
    val colorState: k1_2<*>,
    val backgroundUrlState: k1_2<*>,
    val backgroundKeyState: k1_2<*>,
    val themeState: k1_2<*>,
    val uiState: k1_2<*>,
    val visibilityState: e3_2<*>,
    val selectedIndexState: r1_2,
    val payloadState: k1_2<*>,
    val profile: UserProfile?,
    val startRoute: String,
    val navigationEnabledState: e3_2<*>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        SectionContentAltLambda(navigator.navController as ContextView, startRoute, enabled).invoke(composer, 0)
        return Unit
    }
}
