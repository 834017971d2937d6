package com.sysalin.tv

import ambient.AmbientSettingsViewModel
import ambient.KeyPressTracker
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.AuthManager
import app.auth.SyncSession
import app.cache.CacheFile
import app.data.MemberAccessRepository
import app.design.tokens.ThemeProvider
import app.di.HiltComponentActivity
import app.di.MainActivityAction
import app.di.ProfileBackgroundContent
import app.di.ProfileUiState
import app.flow.AddonRepository
import app.home3.CatalogRowCallbacks
import app.media.ExternalPlaybackTracker
import app.profile.ui.ProfileScreen
import app.stream.ui.ProfileLoadLambda
import app.party2.WatchPartyManager
import app.sync.ProfileSyncScope
import app.sync.SyncRepository
import app.ui.settings.ActionLambda
import app.ui.settings.AppIconSetter
import app.ui3.ContextView
import app.ui5.NavigationState
import base.Badge
import com.sysalin.tv.data.local.AccountSnapshot
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.AuthSessionKeys
import com.sysalin.tv.data.local.BranchSource
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.DiscoverLocation
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import playback.TrailerPlayerPool
import profile.ProfileManager
import seldaria.SeldaRia

/**
 * The main activity. MainActivityInjector fills its fields when its context becomes available;
 * onCreate sets the content: the theme around ProfileBackgroundContent mode 0 (the profile
 * background and the composition locals), which composes mode 1 and MainScreenContent at "home".
 */
class MainActivity : HiltComponentActivity() {
    lateinit var branchSource: BranchSource
    lateinit var cardDepthStore: CardDepthStore
    lateinit var accountSnapshot: AccountSnapshot
    lateinit var memberAccessRepository: MemberAccessRepository
    lateinit var addonRepository: AddonRepository
    var syncDataStore: Any? = null
    lateinit var syncManager: ProfileSyncScope
    lateinit var seldaRia: SeldaRia
    lateinit var syncRepository: SyncRepository
    lateinit var profileManager: ProfileManager
    lateinit var authManager: AuthManager
    lateinit var syncSession: SyncSession
    lateinit var authSessionNoticeDataStore: AuthSessionDataStore
    lateinit var authSessionKeys: AuthSessionKeys
    lateinit var avatarRepository: AvatarRepository
    lateinit var profileBackgroundRepository: ProfileBackgroundRepository
    lateinit var trailerPlayerPool: TrailerPlayerPool
    lateinit var externalPlaybackTracker: ExternalPlaybackTracker
    lateinit var cacheFile: CacheFile
    lateinit var watchPartyManager: WatchPartyManager

    /** Set when the next progress refresh must run INVALIDATED (read and cleared by player2.SuspendTask). */
    var invalidateNextRefresh = false

    /** Reads the tracking services' progress again each time the activity resumes (player2.SuspendTask kind 5). */
    lateinit var trackingProgressRefreshCoordinator: tracking.TrackingProgressRefreshCoordinator

    /** The activity's services, provided to its content as ActivityLocals.LocalActivityServices. */
    var activityServices: Any? = null

    /** The one key tracker of the ambient screen: the window's keys restart its idle wait. */
    val keyPressTracker = KeyPressTracker()

    /** Whether the sidebar holds the focus (the main layout's sidebar keeps it). */
    val sidebarState = mutableStateOf(false)

    /** The state that the main layout reads beside the screens: the auto-next loader's status. */
    val mainViewModel = MainViewModel()

    /** A request waiting over the screens (its text), shown by the main layout until answered. */
    val stagingRequestState = mutableStateOf<String?>(null)

    fun mainViewModel(): MainViewModel = mainViewModel

    private val confirmExit = mutableStateOf(true)
    private val backPressedOnce = mutableStateOf(false)

    /** Back that no screen takes (also the sidebar's, once open): the first shows a toast, a second within its time exits (ActionLambda kind 22). */
    fun exitBack() {
        ActionLambda(this, confirmExit, backPressedOnce, 22).invoke()
    }

    fun syncRepository(): SyncRepository = syncRepository

    /** The sign-in state's holder, as the startup (ActionLambda kind 21) reads it. */
    fun authViewModel(): AuthManager = authManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Content() }
        // The sign-in notices' collector (MainActivityAction kind 1).
        MainActivityAction(this, 1).invoke()
    }

    override fun onResume() {
        super.onResume()
        // The tracking progress is read again (player2.SuspendTask kind 5).
        lifecycleScope.launch(block = app.player2.SuspendTask(this))
    }

    override fun onDestroy() {
        // The shared trailer player goes with the activity (MainActivityAction's default kind).
        MainActivityAction(this, 2).invoke()
        super.onDestroy()
    }

    private fun Content() {
        val activity = this
        // Every key on the window counts as an interaction for the ambient screen; the window's own callback comes back when the content goes (CatalogRowCallbacks kind 4).
        @Suppress("UNCHECKED_CAST")
        DisposableEffect(window, keyPressTracker, effect = CatalogRowCallbacks(window, keyPressTracker, 4) as DisposableEffectScope.() -> DisposableEffectResult)
        val profiles = profileManager.profiles.collectAsState()
        val activeId = profileManager.activeProfileId.collectAsState()
        val access = memberAccessRepository.access.collectAsState()
        val profile = profiles.value.firstOrNull { it.id == activeId.value }
        val uiState = remember { mutableStateOf(ProfileUiState()) }
        // The profile's appearance (theme, its custom colours, font) as the settings store it.
        val appearance = hiltViewModel<AppIconSetter>(activity).uiState.collectAsState().value
        uiState.value = uiState.value.copy(activeProfile = profile, profilesLoaded = profile != null, cosmetics = access.value, appTheme = appearance.appTheme)
        val ui = uiState.value
        // The startup (ActionLambda kind 21): the startup task, and a full account's sync.
        val startupReady = remember { mutableStateOf(false) }
        val fullAccount = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { ActionLambda(activity, startupReady, fullAccount, 21).invoke() }
        // A profile chosen after the startup: a full account's sync starts and the profile's background is preloaded.
        val switched = startupReady.value
        LaunchedEffect(profile?.id) { ProfileLoadLambda(switched && profile != null, activity, profile, 1).invoke(this) }
        BackHandler { exitBack() }
        // The toast's two seconds: then a Back asks again (the first commit's app.home.EffectRunner mode 2).
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(backPressedOnce.value) { app.home.EffectRunner(2, backPressedOnce as app.state.MutableState<Any?>).run() }
        val navigator = remember { NavigationState(ContextView(activity)) }
        // The splash's overrides (colour, background url and key, theme): none once the activity runs.
        val colorState = remember { mutableStateOf<String?>(null) }
        val backgroundUrlState = remember { mutableStateOf<String?>(null) }
        val backgroundKeyState = remember { mutableStateOf<String?>(null) }
        val themeState = remember { mutableStateOf<AppTheme?>(null) }
        val profileIndexState = remember { mutableStateOf(profile?.id ?: 0) }
        val navigationEnabledState = remember { mutableStateOf(true) }
        // The main screen's flags (the profile picker asked from the sidebar's footer, the content's focus after a
        // sidebar navigation, six that the footer's click drops), its picker request count and the profiles.
        val trailerState = remember { mutableStateOf(false) }
        // With more than one profile the start asks which one first (the picker's selection mode).
        val loadingState = remember { mutableStateOf(profiles.value.size > 1) }
        val freshState = remember { mutableStateOf(false) }
        val staleState = remember { mutableStateOf(false) }
        val errorState = remember { mutableStateOf(false) }
        val retryState = remember { mutableStateOf(false) }
        val focusState = remember { mutableStateOf(false) }
        val visibilityState = remember { mutableStateOf(false) }
        val selectedIndexState = remember { mutableIntStateOf(0) }
        val payloadState = remember { mutableStateOf(profiles.value) }
        payloadState.value = profiles.value
        val locale = Locale.getDefault()
        // Where discover shows, as the layout settings keep it: the sidebar lists it when it is there.
        val discoverLocation = cardDepthStore.discoverLocation.collectAsState(DiscoverLocation.OFF).value
        ThemeProvider.ProvideAppTheme(ui.appTheme, appearance.appFont, true, appearance.amoledMode, appearance.settingsUiStyle, appearance.customThemeColors) {
            ProfileBackgroundContent(
                profile, activity, navigator, uiState, activity, profileIndexState, colorState, backgroundUrlState,
                backgroundKeyState, themeState, navigationEnabledState, true, trailerState, profile?.name ?: "",
                locale.language, locale.country, "", "", "", "", "", null, null, "", discoverLocation,
                loadingState, freshState, staleState, errorState, retryState, focusState, visibilityState,
                selectedIndexState, payloadState, "home",
            ).invoke(currentComposer, 0)
            // The profile picker that the sidebar's profile footer asks for (app.actions.PlayPauseToggleScope); a choice closes it.
            // While it shows, the focused profile's colour, background and theme override the splash's (the first commit's
            // app.player.StateBranchCoroutine kind 6 resolves the background's url and key); closing it drops them.
            if (loadingState.value) {
                val close = { loadingState.value = false; colorState.value = null; themeState.value = null }
                val overrides = { color: String?, url: String?, key: String? -> colorState.value = color; backgroundUrlState.value = url; backgroundKeyState.value = key }
                ProfileScreen(onProfileSelected = close, onDismiss = close, viewModel = hiltViewModel(activity),
                    onManage = { background, focused -> app.player.StateBranchCoroutine(background, overrides, focused, 6).invoke(null) },
                    onSettings = { themeState.value = it })
            }
            // The ambient screen over the screens.
            Badge.AmbientBadge(keyPressTracker, true, {}, hiltViewModel<AmbientSettingsViewModel>(activity))
        }
    }

    companion object {
        @JvmField
        var flags = 0

        @JvmField
        var stateFlags = 0
    }
}
