package app.di

import android.app.Activity
import android.content.Context
import app.state.e3_2
import app.state.k1_2
import app.state.r1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import com.sysalin.tv.MainActivity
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
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val mainActivity = activity as MainActivity
        val nav = navigator.navController
        val entries = nav.currentBackStack.collectAsState().value
        val currentRoute = entries.lastOrNull()?.route
        val items = sidebarItems(discoverLocation)
        val keys = items.map { it.key }.toSet()
        // The section shown, or under a title's screens the section they were opened from.
        val selectedKey = entries.lastOrNull { it.route in keys }?.route ?: startRoute
        val selectedItem = items.firstOrNull { it.key == selectedKey } ?: items.first()
        fun flag(state: Any) = state as MutableState<Boolean>
        // The Sidebar hides its collapsed rail while the layout settings keep it collapsed (SetSidebarCollapsedAction).
        PlayerOverlayContent(
            flag(loadingState), selectedIndexState, flag(freshState), flag(staleState), flag(errorState), flag(retryState),
            flag(focusState), flag(visibilityState), true, mainActivity, nav, startRoute, currentRoute, keys, items, selectedKey,
            selectedItem, mainActivity.cardDepthStore.sidebarCollapsed.collectAsState(false).value, false, enabled, profile, profile?.avatarUrl ?: "", mainActivity::exitBack,
            payloadState as MutableState<List<UserProfile>>, flag(trailerState),
        )
        return Unit
    }

    companion object {
        /** The sidebar's sections; discover is one of them only where the settings put it there. */
        fun sidebarItems(discoverLocation: DiscoverLocation): List<SidebarItem> = listOfNotNull(
            SidebarItem("home", "Home"),
            SidebarItem("search", "Search"),
            if (discoverLocation == DiscoverLocation.IN_SIDEBAR) SidebarItem("discover", "Discover") else null,
            SidebarItem("library", "Library"),
            SidebarItem("collections", "Collections"),
            SidebarItem("settings", "Settings"),
        )
    }
}
