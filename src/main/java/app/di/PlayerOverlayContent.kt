/*
 * Builds a full-size overlay Box for the activity. The Box holds a sidebar, chosen between Sidebar
 * and LegacySidebar by useSidebarPanel, plus a loading overlay while the view model reports an
 * external loader status. It also holds a keep-screen-on effect tied to the trailer pool's playing
 * state and a StagingRequestConfig. One PlayPauseToggleScope is shared by both sidebar variants.
 * The loader and trailer states are read once and feed both their own UI and the visibility flag
 * given to StagingRequestConfig.
 */
package app.di

import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.actions.PlayPauseToggleScope
import app.callbacks.StateCallback
import app.player.LoadingOverlay
import app.staging.StagingRequestConfig
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.UserProfile

@Composable
fun PlayerOverlayContent(
    playerPaused: MutableState<Boolean>,
    resumeVersion: MutableIntState,
    stallProber: MutableState<Boolean>,
    asProvider: MutableState<Boolean>,
    aiInstaller: MutableState<Boolean>,
    videoHealthProber: MutableState<Boolean>,
    frameRateProber: MutableState<Boolean>,
    intentApi: MutableState<Boolean>,
    useSidebarPanel: Boolean,
    activity: MainActivity,
    navController: NavHostController,
    systemControlsReloader: String,
    currentRoute: String?,
    nowPlayingShown: Set<String>,
    lastSeekTimeMillis: List<SidebarItem>,
    isSeekEnabled: String,
    sidebarOptions: SidebarItem,
    seekSkipHandle: Boolean,
    extendedPanel: Boolean,
    pinnedPanel: Boolean,
    profile: UserProfile?,
    profileAvatarColorHex: String,
    countryCodeUpdater: () -> Unit,
    systemLoadReloader: MutableState<List<UserProfile>>,
    focusedSeekTarget: MutableState<Boolean>,
) {
    // The key is the playerPaused state object, not its value, so the scope is rebuilt only when a
    // different MutableState is passed in. The other seven states are captured from the
    // composition that created it.
    val onPlayPauseToggle = remember(playerPaused) {
        PlayPauseToggleScope(
            resumeVersion,
            stallProber,
            asProvider,
            aiInstaller,
            videoHealthProber,
            frameRateProber,
            intentApi,
            playerPaused,
        )
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Both branches derive the same profile values. They differ in which sidebar is drawn,
        // which arguments it takes, and the first number given to StateCallback.
        if (useSidebarPanel) {
            val profileName = profile?.name ?: ""
            // The fallback colour applies when either profile or its avatarColorHex is null. A
            // null profile also gives an empty name.
            val profileAvatarColor = profile?.avatarColorHex ?: "#1E88E5"
            // True only with two or more profiles, so an empty or single-entry list gives false.
            val hasProfiles = systemLoadReloader.value.size > 1
            // Remembered without keys, so the first StateCallback is kept while this branch stays
            // composed, even if a different focusedSeekTarget state arrives later.
            val onProfileClick = remember { StateCallback(20, focusedSeekTarget) }
            SidebarUi.Sidebar(
                activity.sidebarState,
                navController,
                systemControlsReloader,
                currentRoute,
                nowPlayingShown,
                lastSeekTimeMillis,
                isSeekEnabled,
                sidebarOptions,
                seekSkipHandle,
                extendedPanel,
                pinnedPanel,
                profileName,
                profileAvatarColor,
                profileAvatarColorHex,
                hasProfiles,
                onPlayPauseToggle,
                onProfileClick,
                countryCodeUpdater,
                currentComposer,
                0,
            )
        } else {
            val profileName = profile?.name ?: ""
            val profileAvatarColor = profile?.avatarColorHex ?: "#1E88E5"
            val hasProfiles = systemLoadReloader.value.size > 1
            val onProfileClick = remember { StateCallback(21, focusedSeekTarget) }
            SidebarUi.LegacySidebar(
                activity.sidebarState,
                navController,
                systemControlsReloader,
                currentRoute,
                nowPlayingShown,
                lastSeekTimeMillis,
                isSeekEnabled,
                seekSkipHandle,
                profileName,
                profileAvatarColor,
                profileAvatarColorHex,
                hasProfiles,
                onPlayPauseToggle,
                onProfileClick,
                countryCodeUpdater,
                currentComposer,
                0,
            )
        }
        // Collected here so the overlay and the shouldShow check below read the same value. Any
        // change in loader status recomposes this Box.
        val externalState = activity.mainViewModel.externalLoaderStatus.collectAsState()
        val loaderStatus = externalState.value
        if (loaderStatus != null) {
            // A null countdownText falls back to the localized loading string.
            LoadingOverlay(
                visible = true,
                title = loaderStatus.title,
                posterUrl = loaderStatus.posterUrl,
                backdropUrl = loaderStatus.backdropUrl,
                countdownText = loaderStatus.countdownText ?: stringResource(R.string.external_auto_next_loading),
                cancelRequested = loaderStatus.cancelRequested,
                modifier = Modifier.fillMaxSize(),
            )
        }

        val trailerActiveState = activity.trailerPlayerPool.isPlaying.collectAsState()
        // Keyed on the boolean, so the effect runs once at first composition and then again only
        // when playback starts or stops. A first value of false still clears the flag.
        LaunchedEffect(trailerActiveState.value) {
            // Keep the display awake while a trailer is playing
            if (trailerActiveState.value) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        // Hidden on player routes, while the auto-next loader is shown, and while a trailer plays
        val shouldShow = (currentRoute == null || !currentRoute.startsWith("player/")) &&
            externalState.value == null && !trailerActiveState.value
        // Remembered per activity, so a new NodeList is made only when the activity instance
        // changes.
        val onRequestAction = remember(activity) { NodeList(activity, 2) }
        // For example, a route of "player/42" gives shouldShow false no matter the loader or
        // trailer. A null route with no loader status and no trailer playing gives true.
        StagingRequestConfig(
            activity.stagingRequestState,
            shouldShow,
            onRequestAction,
            null,
        )
    }
}
