package app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material3.OutlinedTextField
import app.bellebex.ApiKeyParser
import com.sysalin.tv.domain.model.MAX_BELLEBEX_INSTANT_PLAYBACK_PREPARATION_LIMIT
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.home.ThemeDialogContent
import app.home3.ExperienceModeLauncher
import app.home3.ExperienceModeViewModel
import app.core.ConnectionResult
import app.update.UpdateViewModel
import androidx.lifecycle.viewModelScope
import settings.SetFocusedPosterBackdropExpandEnabled
import settings.SettingsComposableLambdas
import app.profile.ui.SettingsLambda
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.flow.map
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppIconOption
import ui.compose.ButtonState
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.SettingsUiStyle
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/** The key under which the settings screen hands the detail pane the appearance view model in extras. */
const val APPEARANCE_VIEW_MODEL = "appearance"

/** The key of the update check's view model in extras. */
const val UPDATE_VIEW_MODEL = "update"

/** The key of the player settings' view model in extras. */
const val PLAYER_SETTINGS_VIEW_MODEL = "player"

/** The key of the debrid settings' view model in extras. */
const val BELLEBEX_VIEW_MODEL = "bellebex"

/** The key of the integrations section's page (a settings.HubType state: its hub or an integration's page) in extras. */
const val INTEGRATION_PAGE = "integration_page"

/** The key of the sections' chips (the Horizon style's tab row, an ArrayList of ChipSelection) in extras. */
const val CATEGORY_TABS = "category_tabs"

/** The audio languages to choose from: the device's, then every ISO 639 language. */
private val AUDIO_LANGUAGES = listOf("device") + Locale.getISOLanguages()

/** The buffer lengths to choose from, in milliseconds. */
private val BUFFER_CHOICES_MS = listOf(5000, 15000, 30000, 45000, 60000, 120000)
private val OPACITY_CHOICES = listOf(0, 25, 50, 75, 100)

private fun seconds(ms: Int): String = "${ms / 1000} s"

/** The subtitle languages: the device's, none, then every ISO 639 language (forced subtitles are their own switch). */
private val SUBTITLE_LANGUAGES = listOf("device", "none") + Locale.getISOLanguages()

/**
 * The settings detail pane: the selected section's rows, or the picker page that one of them
 * opened; opening a page opens the panel. Back closes the page (an integration's page goes back to
 * the hub), then the panel, then leaves settings. Each page focuses its first row.
 */
@Composable
fun SettingsDetailPane(
    section: UiState,
    isLoading: Boolean,
    panelOpen: Boolean,
    extras: Map<String, Any?>,
    experience: ExperienceModeViewModel,
    page: SettingsPage?,
    onPageChange: (SettingsPage?) -> Unit,
    themeFocus: FocusRequester,
    fontFocus: FocusRequester,
    styleFocus: FocusRequester,
    homeLayoutFocus: FocusRequester,
    experienceFocus: FocusRequester,
    onNavigateToAddons: () -> Unit,
    onNavigateToPlugins: () -> Unit,
    onBack: () -> Unit,
    onOpenPanel: () -> Unit,
    onClosePanel: () -> Unit,
    onClosePage: () -> Unit,
    pageState: MutableState<SettingsPage?>,
) {
    @Suppress("UNCHECKED_CAST")
    val integrationPage = extras[INTEGRATION_PAGE] as MutableState<Any?>
    val openIntegration: (settings.HubType) -> Unit = remember(integrationPage) { { integrationPage.value = it } }
    BackHandler {
        when {
            page != null -> onClosePage()
            section == UiState.INTEGRATION && integrationPage.value != settings.HubType.Hub -> SettingSelectionAction(14, openIntegration).invoke()
            panelOpen -> onClosePanel()
            else -> onBack()
        }
    }
    if (isLoading) return
    val appearance = extras[APPEARANCE_VIEW_MODEL] as AppIconSetter
    val appearanceHolder = appearance.uiState.collectAsState()
    val appearanceState = appearanceHolder.value
    val layoutStore = experience.layoutPreferenceDataStore
    val homeLayout = layoutStore.homeLayout.collectAsState(HomeLayout.CLASSIC).value
    val cardStyle = layoutStore.continueWatchingCardStyle.collectAsState(ContinueWatchingCardStyle.CARD).value
    val scope = rememberCoroutineScope()
    val open: (SettingsPage) -> Unit = { onOpenPanel(); onPageChange(it) }
    val customOpen = remember { mutableStateOf<Boolean?>(false) }
    val customRequested = remember { mutableStateOf<Boolean?>(null) }
    SettingsComponents.SettingsHeader(stringResource(section.titleRes))
    SettingsComponents.SettingsContentList {
        when (page) {
            SettingsPage.THEME -> {
                // The themes are the first commit's SimklCollector variant 5 (a RowItemContent2 card each); a picked theme
                // other than Custom (whose editor opens) closes the page.
                val picked = remember { mutableStateOf<AppTheme?>(null) }
                @Suppress("UNCHECKED_CAST")
                LazyColumn(content = app.player.SimklCollector(appearanceHolder as h1.k1_2<*>, picked, appearance, themeFocus,
                    remember { FocusRequester() }, remember { FocusRequester() }, customOpen, customRequested) as (g0.h_2) -> Unit)
                LaunchedEffect(picked.value) { if (picked.value.let { it != null && it != AppTheme.CUSTOM }) { picked.value = null; onClosePage() } }
                // The first commit's ThemeDialogContent kind 3 is the custom theme's dialog: each colour picked is kept at once.
                if (customOpen.value == true) {
                    val colors = appearanceState.customThemeColors
                    val gradient = remember { mutableStateOf(!colors.isSolid) }
                    ThemeDialogContent({ appearance.setCustomColors(colors.copy(isSolid = !gradient.value)); customOpen.value = false; onClosePage() },
                        gradient, colors, { change -> appearance.setCustomColors((change as ChangeListener)(colors)) }, true).invoke(currentComposer, 3)
                }
            }
            SettingsPage.FONT -> AppFont.entries.forEachIndexed { index, font ->
                SettingsRow(displayName(font), null, focusOf(index, fontFocus)) { appearance.onEvent(SelectFont(font)); onClosePage() }
            }
            SettingsPage.SETTINGS_STYLE -> SettingsUiStyle.entries.forEachIndexed { index, style ->
                DialogHelpers.UiStyleOption(style, style == appearanceState.settingsUiStyle, {
                    appearance.onEvent(SelectSettingsUiStyle(style)); onClosePage()
                }, focusModifier(index, styleFocus), currentComposer as h1.o_2, 0)
            }
            SettingsPage.HOME_LAYOUT -> {
                // The first commit's TaggedSuspendLambda kind 2 stores the chosen home layout.
                val layoutSettings: LayoutSettingsViewModel = hiltViewModel()
                HomeLayout.entries.forEachIndexed { index, layout ->
                    app.home3.HomeSection.display(layout, layout == homeLayout, {
                        scope.launch { TaggedSuspendLambda(2, layoutSettings, layout).invoke(null) }
                        onClosePage()
                    }, focusModifier(index, homeLayoutFocus), currentComposer, 0)
                }
            }
            SettingsPage.CW_CARD_STYLE -> {
                // The first commit's TaggedSuspendLambda kind 3 stores the chosen card style.
                val layoutSettings: LayoutSettingsViewModel = hiltViewModel()
                ContinueWatchingCardStyle.entries.forEachIndexed { index, style ->
                    BooleanToggle.CardStyleOption(style, style == cardStyle, {
                        scope.launch { TaggedSuspendLambda(3, layoutSettings, style).invoke(null) }
                        onClosePage()
                    }, focusModifier(index, homeLayoutFocus), currentComposer as h1.o_2, 0)
                }
            }
            SettingsPage.EXPERIENCE_MODE -> ExperienceMode.entries.forEachIndexed { index, mode ->
                SettingsRow(displayName(mode), null, focusOf(index, experienceFocus), onClick = ExperienceModeLauncher(scope, experience, { onClosePage() }, index))
            }
            SettingsPage.TRAKT -> TraktSignIn(hiltViewModel(), pageState) { onClosePage() }
            SettingsPage.SIMKL -> SimklSignIn(hiltViewModel(), pageState) { onClosePage() }
            SettingsPage.PRIVAVIA -> PrivaViaSettings(hiltViewModel())
            null -> when (section) {
                UiState.APPEARANCE -> {
                    SettingsRow(stringResource(R.string.appearance_theme), displayName(appearanceState.appTheme)) { open(SettingsPage.THEME) }
                    // AMOLED black backgrounds (the first commit's ToggleAmoledMode; no string names the row).
                    SettingsComponents.SettingsToggleRow("AMOLED black", null, appearanceState.amoledMode,
                        { appearance.onEvent(settings.ToggleAmoledMode(!appearanceState.amoledMode)) })
                    // The first commit's font and language rows (app.home.UiLambda kind 17): each turns its picker's state on (OpenPickerAction 12, 13).
                    val fontPicker = remember { mutableStateOf(false) }
                    val languagePicker = remember { mutableStateOf(false) }
                    val appearanceCell = remember { mutableStateOf<Any?>(null) }.also { it.value = appearanceState }
                    // The language picked is kept under "app_locale" by the first commit's app.ui.ScreenLambda kind 18 (null: the device's).
                    val context = LocalContext.current
                    val localeTag = remember { mutableStateOf<Any?>(context.getSharedPreferences("app_locale", 0).getString("locale_tag", null)?.ifBlank { null }) }
                    val restartRequired = remember { mutableStateOf<Any?>(false) }
                    app.home.UiLambda(17, appearanceCell, fontPicker, appLanguageLabel(localeTag.value as String? ?: "__UNSET__"), languagePicker).invoke(null, currentComposer, 0)
                    LaunchedEffect(fontPicker.value) { if (fontPicker.value) { fontPicker.value = false; open(SettingsPage.FONT) } }
                    // Each language is the first commit's LanguageItem (ThemeDialogContent kind 8 restarts it); the one in use takes the focus.
                    if (languagePicker.value) Dialog(onDismissRequest = StateFlagSetter(2, languagePicker as app.state.MutableState<*>) as () -> Unit) {
                        val inUse = remember { FocusRequester() }
                        APP_LANGUAGES.forEach { tag ->
                            val selected = tag == (localeTag.value as String? ?: "__UNSET__")
                            app.ui5.LanguageOptions.LanguageItem(appLanguageLabel(tag), selected, inUse.takeIf { selected }, null, {
                                app.ui.ScreenLambda(18, context, localeTag, languagePicker, restartRequired)(tag.takeIf { it != "__UNSET__" })
                            }, currentComposer, 0)
                        }
                        LaunchedEffect(Unit) { inUse.requestFocus() }
                    }
                    SettingsRow(stringResource(R.string.appearance_settings_style), stringResource(styleTitle(appearanceState.settingsUiStyle))) {
                        open(SettingsPage.SETTINGS_STYLE)
                    }
                    val iconPicker = remember { mutableStateOf(false) }
                    SettingsRow(stringResource(R.string.appearance_app_icon_picker_title), appearance.iconManager.current.appIconLabel()) { iconPicker.value = true }
                    AppIconDialogs(appearance, iconPicker)
                }
                UiState.LAYOUT -> {
                    SettingsRow(stringResource(R.string.layout_home_layout), stringResource(layoutTitle(homeLayout))) { open(SettingsPage.HOME_LAYOUT) }
                    SettingsRow(stringResource(R.string.home_continue_watching), displayName(cardStyle)) { open(SettingsPage.CW_CARD_STYLE) }
                    ContinueWatchingSortSetting(hiltViewModel())
                    SettingsRow(stringResource(R.string.layout_experience_mode), null) { open(SettingsPage.EXPERIENCE_MODE) }
                    DiscoverLocationSetting(hiltViewModel())
                    FocusedPosterTrailerSetting(hiltViewModel())
                    FocusedPosterExpandSetting(hiltViewModel())
                    DetailSettings(hiltViewModel())
                    StreamBadgeSettings(hiltViewModel())
                    CustomPosterScreenSettings(hiltViewModel())
                    AmbientSettings(hiltViewModel())
                }
                UiState.PLAYBACK -> PlaybackSettings(extras[PLAYER_SETTINGS_VIEW_MODEL] as DataSource2, experienceMode(experience) == ExperienceMode.ESSENTIAL.name)
                UiState.CONTENT_DISCOVERY -> ContentDiscoveryScreen(onNavigateToAddons, onNavigateToPlugins, true, null)
                // The integrations open at their hub, whose rows open each integration's page (SettingSelectionAction 15 to 18).
                UiState.INTEGRATION -> when (integrationPage.value) {
                    settings.HubType.Tmdb -> TmdbSettings(hiltViewModel())
                    settings.HubType.PrivaVia -> PrivaViaSettings(hiltViewModel())
                    settings.HubType.AnimeSkip -> AnimeSkipScreen(hiltViewModel(), null)
                    settings.HubType.Bellebex -> BellebexSettings(extras[BELLEBEX_VIEW_MODEL] as BellebexSettingsViewModel)
                    else -> LazyColumn {
                        item { TmdbSettingsItem(openIntegration) }
                        item { PrivaViaSettingsItem(openIntegration) }
                        item { AnimeSkipSettingsItem(openIntegration) }
                        item { SettingsValueItem(title = stringResource(R.string.settings_bellebex), onClick = SettingSelectionAction(16, openIntegration) as () -> Unit) }
                    }
                }
                UiState.TRACKING -> TrackingAccounts(hiltViewModel(), hiltViewModel(), hiltViewModel(), open)
                UiState.ACCOUNT -> AccountSection(hiltViewModel())
                UiState.ADVANCED -> {
                    Diagnostics(extras[PLAYER_SETTINGS_VIEW_MODEL] as DataSource2, experience)
                    DebugSettings(appearance)
                }
                UiState.ABOUT -> {
                    // The first commit's about section; its supporters and licences rows open their routes (SettingsRouteAction 5, 6).
                    val navigation = currentComposer.j(app.ui5.NavigationLocals.LocalNavigationState) as app.ui5.NavigationState
                    val openSupporters = remember(navigation) { app.navigation.SettingsRouteAction(navigation.navController, 5) }
                    val openLicenses = remember(navigation) { app.navigation.SettingsRouteAction(navigation.navController, 6) }
                    AboutSection({ openSupporters.invoke() }, { openLicenses.invoke() })
                    UpdateCheck(extras[UPDATE_VIEW_MODEL] as UpdateViewModel)
                }
            }
        }
    }
    // A page that opens moves focus to its first row.
    LaunchedEffect(page) {
        when (page) {
            SettingsPage.THEME -> themeFocus.requestFocus()
            SettingsPage.FONT -> fontFocus.requestFocus()
            SettingsPage.SETTINGS_STYLE -> styleFocus.requestFocus()
            SettingsPage.HOME_LAYOUT, SettingsPage.CW_CARD_STYLE -> homeLayoutFocus.requestFocus()
            SettingsPage.EXPERIENCE_MODE -> experienceFocus.requestFocus()
            else -> Unit
        }
    }
}

/**
 * Where discover shows: its row opens the first commit's choices dialog (app.home.DispatchingLambda kind 18, the current
 * place marked), and a choice goes to the layout settings as EventWrapper kind 12 builds it.
 */
@Composable
private fun DiscoverLocationSetting(viewModel: LayoutSettingsViewModel) {
    val location = viewModel.discoverLocation.collectAsState().value
    val dialog = remember { mutableStateOf(false) }
    val choose = remember(viewModel) { EventWrapper(12) { event -> viewModel.onEvent(event) } }
    SettingsRow(stringResource(R.string.layout_discover_location), displayName(location)) { dialog.value = true }
    if (dialog.value) app.home.DispatchingLambda(location, { choice: Any? -> choose(choice); dialog.value = false },
        StateFlagSetter(2, dialog.let { it as app.state.MutableState<*> }), 18)(androidx.compose.runtime.currentComposer, 0)
}

/**
 * The continue-watching row's order: its row opens the first commit's dialog (app.home.DispatchingLambda kind 13, the current
 * order marked), and a choice is stored by the first commit's TaggedSuspendLambda kind 4, which home follows.
 */
@Composable
private fun ContinueWatchingSortSetting(viewModel: LayoutSettingsViewModel) {
    val mode = viewModel.layoutPreferences.continueWatchingSortMode.collectAsState(com.sysalin.tv.domain.model.ContinueWatchingSortMode.RECENT).value
    val dialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    SettingsRow("Order of continue watching", displayName(mode)) { dialog.value = true }
    if (dialog.value) app.home.DispatchingLambda(mode, { choice: Any? -> scope.launch { TaggedSuspendLambda(4, viewModel, choice).invoke(null) }; dialog.value = false },
        StateFlagSetter(2, dialog.let { it as app.state.MutableState<*> }), 13)(currentComposer, 0)
}

/**
 * Whether a focused poster's trailer plays and, while it does, muted (the layout settings' SetFocusedPosterBackdropTrailerEnabled
 * and ...Muted, which home's rows follow); where it plays: the first commit's chips (app.ui.LambdaDispatcher2 kind 22: the
 * expanded card, then the hero media); a choice goes to the layout settings as EventWrapper kind 2 builds it.
 */
@Composable
private fun FocusedPosterTrailerSetting(viewModel: LayoutSettingsViewModel) {
    val extra = viewModel.extraPreferences
    val trailer = extra.backdropTrailerEnabled.collectAsState(false).value
    SettingsComponents.ToggleRow("Focused poster trailer", null, trailer, { viewModel.onEvent(settings.SetFocusedPosterBackdropTrailerEnabled(it)) })
    if (trailer) SettingsComponents.ToggleRow("Focused poster trailer muted", null, extra.backdropTrailerMuted.collectAsState(true).value,
        { viewModel.onEvent(settings.SetFocusedPosterBackdropTrailerMuted(it)) })
    val target = viewModel.layoutPreferences.focusedPosterTrailerTarget.collectAsState(com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD).value
    val choose = remember(viewModel) { EventWrapper(2) { event -> viewModel.onEvent(event) } }
    val focus = remember { focus.FocusTarget() }
    @Suppress("UNCHECKED_CAST")
    androidx.compose.foundation.lazy.LazyRow(content = app.ui.LambdaDispatcher2(focus, target, choose, 22) as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
}

/** The seconds that a focused poster can wait before its backdrop expands. */
private val BACKDROP_EXPAND_DELAYS = listOf(0, 1, 2, 3, 4)

/**
 * Whether a home row's focused poster expands to its backdrop (SetFocusedPosterBackdropExpandEnabled) and, while it does,
 * after how many seconds: a choice goes to the layout settings as EventWrapper kind 1 builds it.
 */
@Composable
private fun FocusedPosterExpandSetting(viewModel: LayoutSettingsViewModel) {
    val extra = viewModel.extraPreferences
    val expand = extra.backdropExpandEnabled.collectAsState(false).value
    SettingsComponents.ToggleRow("Focused poster backdrop expand", null, expand, { viewModel.onEvent(SetFocusedPosterBackdropExpandEnabled(it)) })
    if (!expand) return
    val delay = extra.backdropExpandDelaySeconds.collectAsState(0).value
    val dialog = remember { mutableStateOf(false) }
    val choose = remember(viewModel) { EventWrapper(1) { event -> viewModel.onEvent(event) } }
    SettingsRow("Backdrop expand delay", "$delay s") { dialog.value = true }
    ChoiceDialog(dialog, BACKDROP_EXPAND_DELAYS, { "$it s" }) { choose(it) }
}

/** The seconds that a detail page's trailer autoplay can wait. */
private val TRAILER_AUTOPLAY_DELAYS = listOf(0, 3, 5, 10)

/**
 * Home's hero, the sidebar's collapsed rail, unwatched episodes' blur and a detail page's trailer button and autoplay: each switch
 * or delay goes to the layout settings as its DetailSettingAction (SetHeroSectionEnabled, SetSidebarCollapsedAction,
 * SetBlurUnwatchedEpisodes, SetDetailPageTrailerAutoplayEnabledAction, ...DelaySecondsAction) or settings entry.
 */
@Composable
private fun DetailSettings(viewModel: LayoutSettingsViewModel) {
    val store = viewModel.layoutStore
    val hero = store.heroSectionEnabled.collectAsState(true).value
    SettingsComponents.ToggleRow("Hero section", null, hero, { viewModel.onEvent(SetHeroSectionEnabled(it)) })
    val sidebarCollapsed = store.sidebarCollapsed.collectAsState(false).value
    SettingsComponents.ToggleRow("Sidebar collapsed", null, sidebarCollapsed, { viewModel.onEvent(SetSidebarCollapsedAction(it)) })
    val blurUnwatched = store.blurUnwatchedEpisodes.collectAsState(false).value
    SettingsComponents.ToggleRow("Blur unwatched episodes", null, blurUnwatched, { viewModel.onEvent(SetBlurUnwatchedEpisodes(it)) })
    // The episode options' overlay: the first commit's dialog (app.home.DispatchingLambda kind 14, the current style marked); a
    // choice is stored by the first commit's TaggedSuspendLambda kind 7, which detail pages follow.
    val overlayStyle = store.episodeOptionsOverlayStyle.collectAsState(com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle.BLUR).value
    val overlayDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    SettingsRow("Episode options overlay", displayName(overlayStyle)) { overlayDialog.value = true }
    if (overlayDialog.value) app.home.DispatchingLambda(overlayStyle, { choice: Any? -> scope.launch { TaggedSuspendLambda(7, viewModel, choice).invoke(null) }; overlayDialog.value = false },
        StateFlagSetter(2, overlayDialog.let { it as app.state.MutableState<*> }), 14)(currentComposer, 0)
    // A detail page's IMDb rating: the first commit's dialog (app.home.DispatchingLambda kind 15, the current choice marked); a
    // choice is stored by the first commit's TaggedSuspendLambda kind 5, which detail pages' heroes follow.
    val imdbRatings = store.detailImdbRatingsVisibility.collectAsState(com.sysalin.tv.domain.model.DetailImdbRatingsVisibility.SHOW).value
    val imdbDialog = remember { mutableStateOf(false) }
    SettingsRow("Detail page IMDb ratings", displayName(imdbRatings)) { imdbDialog.value = true }
    if (imdbDialog.value) app.home.DispatchingLambda(imdbRatings, { choice: Any? -> scope.launch { TaggedSuspendLambda(5, viewModel, choice).invoke(null) }; imdbDialog.value = false },
        StateFlagSetter(2, imdbDialog.let { it as app.state.MutableState<*> }), 15)(currentComposer, 0)
    // The detail page's trailer button is a settings entry that BoundFunction kind 21 hands to the view model.
    val trailerButton = store.trailerButtonEnabled.collectAsState(true).value
    SettingsComponents.ToggleRow("Detail page trailer button", null, trailerButton, { app.ui.BoundFunction(viewModel, 21)(SetDetailPageTrailerButtonEnabled(it)) })
    val autoplay = store.trailerAutoplayEnabled.collectAsState(false).value
    SettingsComponents.ToggleRow("Detail page trailer autoplay", null, autoplay, { viewModel.onEvent(SetDetailPageTrailerAutoplayEnabledAction(it)) })
    if (!autoplay) return
    val delay = store.trailerAutoplayDelaySeconds.collectAsState(0).value
    val dialog = remember { mutableStateOf(false) }
    SettingsRow("Trailer autoplay delay", "$delay s") { dialog.value = true }
    ChoiceDialog(dialog, TRAILER_AUTOPLAY_DELAYS, { "$it s" }) { viewModel.onEvent(SetDetailPageTrailerAutoplayDelaySecondsAction(it)) }
}

/**
 * The stream cards' badges: file-size badges, the addon's logo and where the badges sit, each handed to the layout settings
 * by its BoundFunction (kinds 18, 19, 20), which keep them in the stream badge settings.
 */
@Composable
private fun StreamBadgeSettings(viewModel: LayoutSettingsViewModel) {
    val badges = remember(viewModel) { viewModel.streamBadgeSettings.settings }.collectAsState(app.streams.AppSettings()).value
    SettingsComponents.ToggleRow("Stream file size badges", null, badges.showFileSizeBadges, { app.ui.BoundFunction(viewModel, 18)(it) })
    SettingsComponents.ToggleRow("Stream addon logo", null, badges.showAddonLogo, { app.ui.BoundFunction(viewModel, 19)(it) })
    val placement = remember { mutableStateOf(false) }
    SettingsRow("Stream badge placement", displayName(badges.badgePlacement)) { placement.value = true }
    // The first commit's placement dialog (app.home.DispatchingLambda kind 16), the current one marked.
    if (placement.value) app.home.DispatchingLambda(badges.badgePlacement, { choice: Any? -> app.ui.BoundFunction(viewModel, 20)(choice); placement.value = false },
        StateFlagSetter(2, placement.let { it as app.state.MutableState<*> }), 16)(androidx.compose.runtime.currentComposer, 0)
}

/**
 * The custom posters: their pattern comes from a phone, whose configuration server the first commit's FunctionRefDispatcher
 * starts (26, the row then shows its address or why it did not start) and stops (29); then the screens they apply to, each a
 * switch that goes to the layout settings as SetCustomPosterScreenEnabled.
 */
@Composable
private fun CustomPosterScreenSettings(viewModel: LayoutSettingsViewModel) {
    val server = viewModel.posterServerState.collectAsState().value
    SettingsRow("Custom posters from phone", server.url ?: server.errorMessage) { app.home.FunctionRefDispatcher(viewModel, if (server.isRunning) 29 else 26)() }
    val screens = viewModel.layoutStore.screenFilters.collectAsState(app.catalog.CatalogKind.entries.toSet()).value
    for (screen in app.catalog.CatalogKind.entries) {
        SettingsComponents.ToggleRow("Custom posters ${displayName(screen)}", null, screen in screens, { viewModel.onEvent(SetCustomPosterScreenEnabled(screen, it)) })
    }
}

/** The app's languages: none chosen (the device's), then each language. */
private val APP_LANGUAGES = listOf("__UNSET__") + Locale.getISOLanguages()

@Composable
private fun appLanguageLabel(tag: String): String = if (tag == "__UNSET__") stringResource(R.string.language_device) else app.util.languageDisplayName(tag)

/** The idle minutes that ambient mode offers. */
private val AMBIENT_TIMEOUTS = listOf(1, 2, 5, 10, 15, 30)

/**
 * Ambient mode's rows: its switch, then while it is on the idle minutes before it shows (a dialog of
 * choices) and a switch for each installed catalog whose backdrops it shows.
 */
@Composable
private fun AmbientSettings(viewModel: ambient.AmbientSettingsViewModel) {
    val settings = viewModel.settings.collectAsState().value
    // The switch is the first commit's app.ui.BoundFunction kind 27 (the view model's setEnabled).
    SettingsComponents.ToggleRow(stringResource(R.string.ambient_mode), null, settings.enabled, app.ui.BoundFunction(viewModel, 27) as (Boolean) -> Unit)
    if (!settings.enabled) return
    val minutesDialog = remember { mutableStateOf(false) }
    SettingsRow(stringResource(R.string.ambient_timeout), stringResource(R.string.ambient_minutes, settings.timeoutMinutes)) { minutesDialog.value = true }
    val catalogs = androidx.compose.runtime.produceState(emptyList<ambient.AmbientCatalog>()) { value = viewModel.ambientLoader.catalogs() }.value
    for (catalog in catalogs) {
        SettingsComponents.ToggleRow("${catalog.source}: ${catalog.title}", null, catalog.key in settings.catalogKeys, { viewModel.toggleCatalog(catalog.key) })
    }
    ChoiceDialog(minutesDialog, AMBIENT_TIMEOUTS, { stringResource(R.string.ambient_minutes, it) }) { viewModel.setTimeoutMinutes(it) }
}

/** The "licenses_attributions" route, which About's row opens (SettingsRouteAction index 6): the first commit's attribution blocks. */
@Composable
fun LicensesAttributions() {
    SettingsComponents.SettingsHeader(stringResource(R.string.about_licenses_attributions))
    SettingsComponents.SettingsContentList { for (variant in listOf(10, 11, 12)) SettingsComposableLambdas(variant).invoke(null, currentComposer, 0) }
}

/**
 * The account section (app/home/UiLambda kind 14, which shows the first commit's AccountScreen): the
 * account's state, and signed out the way to the account route ("auth_qr_sign_in", SettingsRouteAction index 3)
 * over the main screen's navigation; then the profiles row.
 */
@Composable
private fun AccountSection(viewModel: app.account.ui.AccountViewModel) {
    val navigation = currentComposer.j(app.ui5.NavigationLocals.LocalNavigationState) as app.ui5.NavigationState
    val openAccount = remember(navigation) { app.navigation.SettingsRouteAction(navigation.navController, 3) }
    // The account's state is the first commit's UiLambda kind 14 (the account screen over the view model's state).
    app.home.UiLambda(14, viewModel, { openAccount.invoke() }, remember { FocusRequester() }, viewModel.uiState.collectAsState()).invoke(null, currentComposer, 0)
    // The profiles row (ComposeSectionRenderer kind 6) opens their management ("manage_profiles", SettingsRouteAction index 4).
    val openProfiles = remember(navigation) { app.navigation.SettingsRouteAction(navigation.navController, 4) }
    androidx.compose.foundation.layout.Column { ComposeSectionRenderer(openProfiles, null, 6).invoke(this, currentComposer, 0) }
}

/** The app icon's picker, then its confirmation: a confirmed icon becomes the launcher's, and the app restarts to show it. */
@Composable
internal fun AppIconDialogs(appearance: AppIconSetter, shown: MutableState<Boolean>) {
    val pending = remember { mutableStateOf<AppIconOption?>(null) }
    val context = LocalContext.current
    // The picker's state (ButtonState, which kind 26 reads as icons.AppIconState): the icon in use.
    val current = remember { mutableStateOf<Any?>(null) }.also { it.value = ButtonState(appearance.iconManager.current) }
    // The first commit's pick (app.ui.LambdaDispatcher2 kind 26): an icon other than the current one waits for its confirmation.
    val onPick = remember { app.ui.LambdaDispatcher2(settings.AppCoroutineScope(), current, pending as h1.k1_2<*>, 26) }
    @Suppress("UNCHECKED_CAST")
    // The picker's dismissal and the confirmation's cancel are the first commit's state setters (app.ui.BooleanStateSetter kinds 0 and 2).
    // Both run through their restart lambda (app.home.DispatchingLambda kinds 9 and 8).
    if (shown.value) app.home.DispatchingLambda(current.value as ButtonState, onPick,
        app.ui.BooleanStateSetter(0, shown as app.state.MutableState<Any?>), 9)(currentComposer, 0)
    val option = pending.value ?: return
    // The confirmation's OK is the first commit's app.ui.LambdaDispatcher4 kind 16: it closes, sets the icon and, when that
    // took, ends the activities and the process so that the launcher starts the app again under the new icon.
    app.home.DispatchingLambda(option, app.ui.LambdaDispatcher4(16, appearance, option, context, pending),
        app.ui.BooleanStateSetter(2, pending as app.state.MutableState<Any?>), 8)(currentComposer, 0)
}

/**
 * The update check: a check on the chosen channel, then what it found (a newer release's version
 * and notes with its download, or the message that there is none) and the download's error.
 */
@Composable
private fun UpdateCheck(update: UpdateViewModel) {
    val state = update.stateFlow.collectAsState().value
    SettingsRow(stringResource(R.string.update_check), null) { ActionDispatchReference(0, update, UpdateViewModel::class.java, "checkForUpdate", "checkForUpdate()V", 0, 25)() }
    // The automatic check's switch (the first commit's app.home.DelayedActionLambda kind 2: stored, then checked when on)
    // and the release channel (SuspendWork 9: stored, then checked); each takes effect in the state first.
    SettingsComponents.ToggleRow(stringResource(R.string.update_notifications), null, state.automaticReleaseNotifications, { on ->
        update.state.update { it.copy(automaticReleaseNotifications = on) }
        update.viewModelScope.launch(block = app.home.DelayedActionLambda(update, on, true))
    })
    SettingsRow(stringResource(R.string.update_channel), state.updateSubscription.id) {
        val channel = app.update.SubscriptionUpdate.entries[(state.updateSubscription.ordinal + 1) % app.update.SubscriptionUpdate.entries.size]
        update.state.update { it.copy(updateSubscription = channel) }
        update.viewModelScope.launch { SuspendWork(9, update, channel).invoke(null) }
    }
    state.checkResultMessage?.let { Text(text = it) }
    val release = state.availableUpdate
    // A newer release shows as the update's banner (app.search.MultiLambda kind 4): download, install, later (clears
    // the check's message) and dismiss (its version is passed over by the automatic checks).
    fun action(name: String, kind: Int) = ActionDispatchReference(0, update, UpdateViewModel::class.java, name, "$name()V", 0, kind)
    // An install that lacks the permission opens the system's unknown-sources page, then clears the request (kinds 27, 26).
    if (state.shouldNavigateToInstallPermission) LaunchedEffect(Unit) { action("openInstallPermission", 27)(); action("onInstallPermissionOpened", 26)() }
    if (release != null) {
        app.search.MultiLambda(state, release, action("downloadUpdate", 23), { update.installApk() }, action("clearMessage", 28),
            action("dismissUpdate", 24), 24577).invoke(currentComposer, 1)
    }
    // The update's error (a failed download, a missing APK) is toasted, then cleared (the first commit's app.home.SuspendTask2 kind 14).
    val context = LocalContext.current
    LaunchedEffect(state.updateErrorMessage) {
        app.home.SuspendTask2(14, state, context, { update.state.update { it.copy(updateErrorMessage = null) } }).invoke(this)
    }
}

/**
 * The advanced section's list, the first commit's DiagnosticsLazyContent: its header, the experience mode, the
 * performance, startup and playback issue report rows (AdvancedSettingsUiState's flags), the network tests (the speed test against the speed
 * test server; no stream has played here, so the stream test row stays disabled) and their results, and with
 * the app's own player the DV conversion row and the last playback's diagnostics.
 */
@Composable
private fun Diagnostics(player: DataSource2, experience: ExperienceModeViewModel) {
    val phase = remember { mutableStateOf(SpeedTestPhase.Idle) }
    val speed = remember { List(4) { mutableStateOf<Int?>(null) } }
    val quality = remember { mutableStateOf<String?>(null) }
    val stream = remember { List(4) { mutableStateOf<Any?>(null) } }
    val mode = experienceMode(experience)
    val settings = player.settings.collectAsState(PlayerSettings()) as h1.e3_2<PlayerSettings>
    // The performance and issue report rows show the advanced settings' flags and send their events to the layout settings' holder.
    val advanced: LayoutSettingsViewModel = hiltViewModel()
    val advancedSettings = advanced.advancedState.collectAsState() as h1.e3_2<AdvancedSettingsUiState>
    LazyColumn(content = DiagnosticsLazyContent(
        phase, speed[0], remember { FocusRequester() }, remember(mode) { mutableStateOf(mode) }, advanced, advancedSettings, rememberCoroutineScope(),
        LocalContext.current, remember { mutableStateOf<String?>(null) }, null, null, emptyMap(), speed[1], speed[2], quality,
        remember { mutableStateOf("Idle") }, remember { mutableStateOf<Long?>(null) }, stream[0], remember { mutableStateOf(mutableListOf<Any?>()) },
        stream[1], stream[2], remember { mutableStateOf<Float?>(null) }, remember { mutableStateOf<List<String>?>(null) }, settings, player,
        app.media.DiagnosticsSnapshot.last.collectAsState() as h1.k1_2<app.media.DiagnosticsSnapshot>,
    ))
}

/** The experience mode's stored name ("" while none is kept). */
@Composable
private fun experienceMode(experience: ExperienceModeViewModel): String {
    val modeStore = experience.experienceModeDataStore
    return remember(modeStore) {
        modeStore.storeFactory.dataStore(modeStore.profileManager.activeProfileId.value, "experience_settings").data.map { it[modeStore.experienceModeKey] ?: "" }
    }.collectAsState("").value
}

/**
 * The debug page's rows (DebugSettingsItems): buffer logs, the generated library's size, the sign-in card's text,
 * the account tab, the sync code, the member tier override (saved; the first one turns the theme gold) and the highlighter.
 */
@Composable
private fun DebugSettings(appearance: AppIconSetter) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val debug = remember {
        DebugSettingsViewModel().also {
            it.memberPreferences = com.sysalin.tv.data.local.MemberAccessStore(context)
            it.themePreferences = appearance.preferences
            it.scope = scope
        }
    }
    @Suppress("UNCHECKED_CAST")
    val state = debug.uiState.collectAsState() as app.state.State<Any?>
    val playbackError = remember { mutableStateOf<Any?>(null) }
    // The first commit's list (app.ui.LambdaDispatcher2 kind 21): the popup and progress sections, then the feature toggles, the library and the account, each under its header.
    LazyColumn(content = app.ui.LambdaDispatcher2(21, playbackError, debug, state) as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
}

/**
 * The debrid settings: each service with its key (masked: its last four characters), which a
 * dialog sets or removes; the service that resolves streams (among those with a key); debrid on or off (only with a key);
 * and the stream filters (limits, sort order).
 */
@Composable
internal fun BellebexSettings(viewModel: BellebexSettingsViewModel) {
    val state = viewModel.state.collectAsState().value
    val uiState = remember { mutableStateOf(state) }.also { it.value = state }
    // The service whose key dialog, or device-code sign-in, is open (CatalogActionLambda kind 26 sets it).
    val keyProvider = remember { mutableStateOf<String?>(null) }
    val codeProvider = remember { mutableStateOf<String?>(null) }
    val resolverDialog = remember { mutableStateOf(false) }
    // The first commit's group card (settingsGroupContent): the services with their keys, the resolving service,
    // debrid on or off and the cloud library.
    val visible = remember { mutableStateOf(true) }
    // The first commit's SettingsLambda: the experimental notice (18), the hint to add a key while none is set (19), the account's header (20).
    LazyColumn {
        item { SettingsLambda(18).invoke(this, currentComposer, 0) }
        if (state.configuredService() == null) item { SettingsLambda(19).invoke(this, currentComposer, 0) }
        item { SettingsLambda(20).invoke(this, currentComposer, 0) }
    }
    Column {
        settingsGroupContent(LocalContext.current, viewModel.bellebexRepository, state.configuredService() ?: ApiKeyParser.providers.first(),
            visible, keyProvider, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, codeProvider, resolverDialog, viewModel, state.configuredService() != null, false,
            state.isCloudLibrarySupported())(this)
    }
    // The instant playback header (SettingsLambda 21) over the prepared stream count (BellebexSettingsItem2 2), the filters' header
    // (SettingsLambda 23) over their limits and sort order (BellebexSettingsItem2 0, 1, 3, 4); a row's click names the picker it opens.
    val filterPicker = remember { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST")
    LazyColumn {
        item { SettingsLambda(21).invoke(this, currentComposer, 0) }
        item { BellebexSettingsItem2(uiState as h1.k1_2<Any?>, filterPicker, 2).invoke(this, currentComposer as h1.o_2, 0) }
        item { SettingsLambda(23).invoke(this, currentComposer, 0) }
        for (index in listOf(0, 1, 3, 4)) item { BellebexSettingsItem2(uiState as h1.k1_2<Any?>, filterPicker, index).invoke(this, currentComposer as h1.o_2, 0) }
    }
    // The prepared stream count's row (kind 2) opens its picker by setting the state to true.
    val prepareDialog = remember { mutableStateOf(false) }.also { if (filterPicker.value == true) { it.value = true; filterPicker.value = null } }
    ChoiceDialog(prepareDialog, (1..MAX_BELLEBEX_INSTANT_PLAYBACK_PREPARATION_LIMIT).toList(), { it.toString() }, viewModel::setPrepareStreamCount)
    // The sort order's row (kind 4) names SORT_MODE: the first commit's preset dialog (app.home.DispatchingLambda kind 11, the
    // preset that the row shows marked); a choice is stored as the sort mode, and Back closes it.
    if (filterPicker.value == BellebexSettingsSection.SORT_MODE) app.home.DispatchingLambda(BellebexSettingsKt2.sortOption(state.filters.sortCriteria),
        { choice: Any? -> viewModel.setSortMode(choice as SortPreset); filterPicker.value = null }, { filterPicker.value = null }, 11)(currentComposer, 0)
    // The resolving service's picker (among those with a key) is the first commit's ResolveWithSelector; Back or Cancel closes it.
    if (resolverDialog.value) Dialog(onDismissRequest = StateFlagSetter(2, resolverDialog.let { it as app.state.MutableState<*> }) as () -> Unit) {
        BellebexSettingsKt2.ResolveWithSelector(ArrayList(ApiKeyParser.providers.filter { state.keyFor(it.id).isNotBlank() }), stringResource(R.string.bellebex_resolve_with),
            { viewModel.selectService(it as app.bellebex.BellebexProvider); resolverDialog.value = false }, { resolverDialog.value = false }, currentComposer as h1.o_2, 0)
    }
    val provider = ApiKeyParser.providerOf(keyProvider.value) ?: return
    val draft = remember(provider) { mutableStateOf(state.keyFor(provider.id)) }
    Dialog(onDismissRequest = { keyProvider.value = null }) {
        Text(text = stringResource(R.string.bellebex_provider_description, provider.name))
        OutlinedTextField(draft.value, { draft.value = it }, singleLine = true)
        SettingsRow(stringResource(R.string.action_save), null) { viewModel.updateApiKey(provider.id, draft.value) { keyProvider.value = null } }
        // Disconnect (CatalogActionLambda kind 27) clears the key and the open dialog's service.
        SettingsRow(stringResource(R.string.bellebex_disconnect), null) { app.ui.CatalogActionLambda(keyProvider, viewModel, provider, 27)() }
    }
}

/**
 * The player's audio and subtitle settings, with the dialogs that their rows open. In the [essential] experience, its list
 * is the first commit's app.home.ScreenLambda kind 3 (the header, the playback basics, the subtitles and audio).
 */
@Composable
internal fun PlaybackSettings(player: DataSource2, essential: Boolean = false) {
    val settings = player.settings.collectAsState(null).value
    val scope = rememberCoroutineScope()
    val subtitleDialog = remember { mutableStateOf(false) }
    val audioDialog = remember { mutableStateOf(false) }
    val decoderDialog = remember { mutableStateOf(false) }
    // The row whose choices are open (PreferencePicker): a row's click names it, or hands on a settings task that runs.
    val picked = remember { mutableStateOf<Any?>(null) }
    val onChange: (Any?) -> Any? = { changed -> scope.launch { player.saveSwitches(changed as PlayerSettings) } }
    val onOpen: (Any?) -> Any? = { if (it is app.ui.CacheMaintenanceTask) scope.launch { it(player) } else picked.value = it }
    @Suppress("UNCHECKED_CAST")
    if (essential && settings != null) LazyColumn(content = { app.home.ScreenLambda(settings, remember { FocusRequester() }, scope, player,
        remember { mutableStateOf<Any?>(null) }, picked, subtitleDialog as MutableState<Any?>, audioDialog as MutableState<Any?>, decoderDialog as MutableState<Any?>)(this) })
    if (!essential) AdvancedPlaybackSettings(player, settings, scope, picked, onChange, onOpen)
    if (settings != null) PreferencePicker(picked, settings, onChange, player, scope)
    ChoiceDialog(subtitleDialog, SUBTITLE_LANGUAGES, { it.toLanguageDisplayName() }) { scope.launch { player.setSubtitleLanguage(it) } }
    ChoiceDialog(audioDialog, AUDIO_LANGUAGES, { it.toLanguageDisplayName() }) { scope.launch { player.setPreferredAudioLanguage(it) } }
    ChoiceDialog(decoderDialog, DECODER_PRIORITIES.indices.toList(), { it.audioDecoderSummary() }) { scope.launch { player.setDecoderPriority(it) } }
}

/**
 * The advanced experience's playback settings: the languages and the decoder (rows whose clicks, the first commit's
 * SettingSelectionAction 5 and AccountStats 17 and 15, open their choices), forced subtitles, auto-sync, the buffer and the player's sections.
 */
@Composable
private fun AdvancedPlaybackSettings(player: DataSource2, settings: PlayerSettings?, scope: kotlinx.coroutines.CoroutineScope, picked: MutableState<Any?>,
                                     onChange: (Any?) -> Any?, onOpen: (Any?) -> Any?) {
    // A settings task (CacheMaintenanceTask) that a click hands on runs on the player settings.
    val runTask = { task: app.ui.CacheMaintenanceTask -> scope.launch { task(player) } }
    // Another profile may take the main profile's player settings (AccountStats kind 26 hands on CacheMaintenanceTask 6).
    if (player.playbackKeys.profileManager.activeProfileId.value != com.sysalin.tv.domain.model.UserProfile.PRIMARY_PROFILE_ID)
        SettingsRow("Use the main profile's player settings", null, onClick = app.ui.AccountStats(26, runTask as (Any?) -> Any?) as () -> Unit)
    if (settings != null) {
        SettingsRow("Subtitle language", subtitleLanguageSummary(settings.subtitleStyle), onClick = SettingSelectionAction(5, onOpen) as () -> Unit)
        SettingsToggleItem(stringResource(R.string.sub_use_forced_subtitles), null, settings.subtitleStyle.useForcedSubtitles,
            { scope.launch { player.setUseForcedSubtitles(!settings.subtitleStyle.useForcedSubtitles) } })
        SettingsRow("Audio language", settings.preferredAudioLanguage.toLanguageDisplayName(), onClick = app.ui.AccountStats(17, onOpen) as () -> Unit)
        SettingsRow(stringResource(R.string.audio_decoder_priority), settings.decoderPriority.audioDecoderSummary(), onClick = app.ui.AccountStats(15, onOpen) as () -> Unit)
    }
    // The first commit's subtitle auto-sync rows (SettingsComposables.AutoSyncSection), which no other screen shows.
    AutoSyncSection(true)
    val buffer = settings?.bufferSettings
    val minBufferDialog = remember { mutableStateOf(false) }
    val maxBufferDialog = remember { mutableStateOf(false) }
    if (settings != null && buffer != null) {
        // The switch's click: ActionLambda kind 6 hands the settings task that turns the engine over (CacheMaintenanceTask 7 or 8) to run on the settings.
        SettingsComponents.SettingsToggleRow(stringResource(R.string.player_buffer_engine_title), checked = settings.bufferEngineEnabled,
            onToggle = { ActionLambda(settings, runTask, runTask, 6)() })
        SettingsRow(stringResource(R.string.player_min_buffer_title), seconds(buffer.minBufferMs), null, settings.bufferEngineEnabled) { minBufferDialog.value = true }
        SettingsRow(stringResource(R.string.player_max_buffer_title), seconds(buffer.maxBufferMs), null, settings.bufferEngineEnabled) { maxBufferDialog.value = true }
        // The back buffer kept behind the playhead: the first commit's slider (BooleanToggle.SliderControl) in seconds, whose step
        // IntSliderCallback kind 1 rounds and bounds, and kind 0 hands on as the back-buffer task (CacheTrimCoroutine) run on the settings.
        val backBufferDialog = remember { mutableStateOf(false) }
        SettingsRow("Back buffer", seconds(buffer.backBufferDurationMs), null, settings.bufferEngineEnabled) { backBufferDialog.value = true }
        @Suppress("UNCHECKED_CAST")
        if (backBufferDialog.value) BooleanToggle.SliderControl(buffer.backBufferDurationMs / 1000f,
            IntSliderCallback(BUFFER_CHOICES_MS.last() / 1000, 1, IntSliderCallback(0, 0, { step: Any? -> scope.launch { (step as app.ui.CacheTrimCoroutine)(player) } })) as (Float) -> Unit,
            { backBufferDialog.value = false }, currentComposer as app.state.Composer, 0)
        // Back to the stock buffering: SettingSelectionAction kind 8 hands on the settings task that does it (CacheMaintenanceTask 9).
        SettingsRow("Default buffering", null, onClick = SettingSelectionAction(8, runTask as (Any?) -> Any?) as () -> Unit)
        ChoiceDialog(minBufferDialog, BUFFER_CHOICES_MS, ::seconds) { scope.launch { player.setBufferDurations(it, buffer.maxBufferMs) } }
        ChoiceDialog(maxBufferDialog, BUFFER_CHOICES_MS.filter { it >= buffer.minBufferMs }, ::seconds) { scope.launch { player.setBufferDurations(buffer.minBufferMs, it) } }
    }
    // The player's sections (PlaybackSection ... StatusHandler, kinds 1 to 6) and single switches (libass, playback
    // speed, loading overlay, parental guide): a switch hands on the settings with it flipped, and they are kept;
    // a row with choices names itself in [picked] (onOpen).
    if (settings != null) {
        for (kind in 1..6) ScreenRestartLambda(settings, onChange, onOpen, 0, kind).invoke(currentComposer as app.state.Composer, 0)
        for (kind in listOf(0, 1, 3, 4)) SettingsItemComposable(settings, onChange, 0, kind).invoke(currentComposer as app.state.Composer, 0)
        subtitleRows(settings, onOpen)
        // The torrent engine's choices (AccountStats 27 and 28 open them).
        SettingsRow("Torrent profile", player.torrentProfile.collectAsState(null).value?.let { displayName(it) }, onClick = app.ui.AccountStats(27, onOpen) as () -> Unit)
        SettingsRow("Torrent cache", player.torrentCacheSize.collectAsState(null).value?.let { displayName(it) }, onClick = app.ui.AccountStats(28, onOpen) as () -> Unit)
        // P2P goes off at once and on through its consent (ActionLambda kind 7: FirstItemPredicate kind 1, or P2P_CONSENT
        // named for the picker); hiding the torrent stats turns over (SettingsUpdateLambda kind 6).
        player.torrentStats.collectAsState(null).value?.let { stats ->
            BooleanToggle.StatsToggle(stats, { ActionLambda(it, { task: app.data.FirstItemPredicate -> scope.launch { task(player) } }, onOpen, 7)() },
                { scope.launch { SettingsUpdateLambda(6, it)(player) } }, { picked.value = null }, currentComposer as h1.o_2, 0)
        }
    }
    if (settings != null) SubtitleOpacitySetting(settings.subtitleStyle.subtitleBackgroundColor) { argb -> scope.launch { player.writeIntSettingDirect(argb) } }
}

/**
 * The subtitle background's opacity (its colour's alpha, in percent): a row that opens its dialog
 * (SubtitleOpacityDialogBody: presets, a stepper, cancel and confirm); a confirmed percentage goes to
 * [onColor] as the background colour with that alpha.
 */
@Composable
private fun SubtitleOpacitySetting(background: Int, onColor: (Int) -> Unit) {
    val opacity = ((background ushr 24) * 100 + 127) / 255
    val dialog = remember { mutableStateOf(false) }
    // The row opens the dialog and Back or cancel closes it: the first commit's StateResetAction kinds 26 (true) and 23 (false).
    SettingsRow(stringResource(R.string.sub_opacity), "$opacity%", onClick = StateResetAction(26, dialog.let { it as app.state.MutableState<*> }) as () -> Unit)
    if (!dialog.value) return
    // The background colour, which the confirm (the first commit's ActionLambda kind 9) hands on with the stepped alpha.
    val chosen = remember(background) { mutableStateOf(e2.z_2(e2.g0_2.c(background))) }
    val stepper = remember { app.state.r1_2(opacity) }
    val closeDialog = StateResetAction(23, dialog.let { it as app.state.MutableState<*> }) as () -> Unit
    Dialog(onDismissRequest = closeDialog) {
        SubtitleOpacityDialogBody(
            rememberLazyListState(), OPACITY_CHOICES, OPACITY_CHOICES.indexOf(opacity), remember { FocusRequester() }, chosen as h1.k1_2<Int>, stepper,
            closeDialog,
            { color: e2.z_2 -> onColor((color.a ushr 32).toInt()); dialog.value = false } as (Int) -> Unit,
        ).invoke(e0.b0.a, currentComposer as h1.o_2, 0)
    }
}

/** The TMDB page: its first-commit content (DialogHelpers.defaultSettingsContent). */
@Composable
private fun TmdbSettings(viewModel: DefaultSettingsState) = DialogHelpers.defaultSettingsContent(viewModel, null, currentComposer as app.state.Composer, 0, 0)

/**
 * PrivaVia's page, listed by app.ui.ScreenLambda kind 14: whether it is on, its API key (masked), which a dialog sets or
 * clears (PrivaVia's ratings are on while a key is kept), whether its ratings show on the hero, and the rating order.
 */
@Composable
private fun PrivaViaSettings(viewModel: StreamHolder) {
    @Suppress("UNCHECKED_CAST")
    val state = viewModel.uiState.collectAsState() as app.state.State<Any?>
    val keyDialog = remember { mutableStateOf(false) }
    val account: LoadController = hiltViewModel()
    @Suppress("UNCHECKED_CAST")
    // With a key kept, PrivaVia is connected (the first commit's UiLambda kind 12): its first action syncs the account now
    // (ActionDispatchReference kind 11), its sign-out clears the key.
    if ((state.value as SimklLoader).apiKey.isNotBlank()) app.home.UiLambda(12, coil3.compose.rememberAsyncImagePainter(R.raw.privavia_logo),
        app.privavia.PrivaViaUiState(), ActionDispatchReference(0, account, LoadController::class.java, "requestSync", "requestSync()V", 0, 11) as () -> Unit,
        { viewModel.saveApiKey("") }).invoke(null, currentComposer, 0)
    g0.LazyList.compose(null, null, app.ui.ScreenLambda(14, null, viewModel, state, keyDialog.let { it as app.state.MutableState<Any?> }), currentComposer)
    if (!keyDialog.value) return
    val draft = remember { mutableStateOf((state.value as SimklLoader).apiKey) }
    Dialog(onDismissRequest = { keyDialog.value = false }) {
        OutlinedTextField(draft.value, { draft.value = it }, singleLine = true)
        // Cancel closes it unsaved (labelled by the first commit's SettingsComposableLambdas variant 14); Clear empties the field,
        // Save keeps it (ComposeSectionRenderer's button pair).
        androidx.compose.foundation.layout.Row {
            y5.i1_2.a({ keyDialog.value = false }, null, true, null, null, null, null, null, SettingsComposableLambdas(14), currentComposer, 0, 0, 0)
            ComposeSectionRenderer(draft, { viewModel.saveApiKey(draft.value); keyDialog.value = false }).invoke(this, currentComposer, 0)
        }
    }
}

/** While shown, a dialog of choices; choosing one hands it on and closes the dialog. */
@Composable
internal fun <T> ChoiceDialog(shown: MutableState<Boolean>, choices: List<T>, label: @Composable (T) -> String, onChoice: (T) -> Unit) {
    if (!shown.value) return
    // Back closes it (the first commit's StateFlagSetter kind 2 writes false).
    Dialog(onDismissRequest = StateFlagSetter(2, shown.let { it as app.state.MutableState<*> }) as () -> Unit) {
        choices.forEach { choice -> SettingsRow(label(choice), null) { onChoice(choice); shown.value = false } }
    }
}

/** A row: its title, then its current value; clicking runs onClick while it is enabled. */
@Composable
internal fun SettingsRow(title: String, value: String?, focus: FocusRequester? = null, enabled: Boolean = true, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = if (focus != null) Modifier.focusRequester(focus) else Modifier, enabled = enabled) {
        Text(text = title)
        if (value != null) Text(text = value)
    }
}

private fun focusOf(index: Int, focus: FocusRequester): FocusRequester? = if (index == 0) focus else null

private fun focusModifier(index: Int, focus: FocusRequester): Modifier = if (index == 0) Modifier.focusRequester(focus) else Modifier

/** A picker page's option: the first commit's card for it (ComposeContentHost [kind], which reads its focus), marked when [selected]; clicking runs onClick. */
@Composable
internal fun OptionCard(option: Enum<*>, selected: Boolean, kind: Int, modifier: Modifier, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    Surface(onClick = onClick, modifier = modifier.onFocusChanged { focused.value = it.isFocused }) {
        app.library.ui.ComposeContentHost(option, selected, focused, kind)(Unit)
    }
}

/** An option's name as the pickers show it: GRAPHITE as Graphite, ROSE_GOLD as Rose Gold (each word through the first commit's app.ui.animation.MappingFunction kind 3). */
@Suppress("UNCHECKED_CAST")
internal fun displayName(option: Enum<*>): String =
    option.name.split('_').joinToString(" ", transform = app.ui.animation.MappingFunction(3) as (String) -> CharSequence)

private fun styleTitle(style: SettingsUiStyle): Int = when (style) {
    SettingsUiStyle.CLASSIC -> R.string.settings_style_classic
    SettingsUiStyle.HORIZON -> R.string.settings_style_horizon
    SettingsUiStyle.ZEN -> R.string.settings_style_zen
}

private fun layoutTitle(layout: HomeLayout): Int = when (layout) {
    HomeLayout.MODERN -> R.string.layout_modern
    HomeLayout.GRID -> R.string.layout_grid
    HomeLayout.CLASSIC -> R.string.layout_classic
}

/**
 * The tracking accounts card: Trakt's and Simkl's connections from their view models; PrivaVia is
 * connected while its key is kept. Opening Trakt or Simkl starts its sign-in (a device code, a PIN)
 * unless it is connected; opening PrivaVia opens its page, where its key is set or cleared.
 */
@Composable
private fun TrackingAccounts(trakt: TraktViewModel, simkl: PlaybackViewModel, privavia: StreamHolder, open: (SettingsPage) -> Unit) {
    val state = trakt.state.collectAsState().value
    val traktStatus = stringResource(
        when {
            state.state == ConnectionState.CONNECTED -> R.string.auth_qr_connected
            state.state == ConnectionState.AWAITING_APPROVAL -> R.string.trakt_awaiting_instruction
            !state.hasCredentials -> R.string.trakt_missing_credentials
            else -> R.string.auth_qr_tagline
        }
    )
    val privaviaStatus = if (privavia.uiState.collectAsState().value.apiKey.isBlank()) R.string.privavia_not_set else R.string.auth_qr_connected
    TrackingSettingsContent(
        TrackingProviderState(traktStatus, state.username, 0L), remember { FocusRequester() },
        {
            if (state.state == ConnectionState.DISCONNECTED) ActionDispatchReference(0, trakt, TraktViewModel::class.java, "connect", "connect()V", 0, 4)()
            open(SettingsPage.TRAKT)
        },
        TrackingProviderState(stringResource(simklStatus(simkl.uiState.collectAsState().value.connectionStatus)), null, 0L), remember { FocusRequester() },
        {
            simkl.connect()
            open(SettingsPage.SIMKL)
        },
        TrackingProviderState(stringResource(privaviaStatus), null, 0L), remember { FocusRequester() }, { open(SettingsPage.PRIVAVIA) }, 0,
    ).invoke(null, currentComposer, 0)
    // The accounts' page body (the first commit's app.ui.LambdaDispatcher kind 10), with PrivaVia's account (LoadController).
    app.ui.LambdaDispatcher(trakt, simkl, hiltViewModel<LoadController>(), remember { RowHolder {} }, remember { FocusRequester() }, 0).invoke(currentComposer, 0)
}

/** Trakt's sign-in: the code to enter at the verification address while it waits, then the account. */
@Composable
private fun TraktSignIn(trakt: TraktViewModel, page: MutableState<*>, onClose: () -> Unit) {
    val status = trakt.state.collectAsState()
    val state = status.value
    // While a code waits, the page is the first commit's QR dialog (app.ui.UiContentLambda kind 11): its name, the code, where to
    // enter it and its QR code, the error, then open the address, retry, and cancel (app.ui.LambdaDispatcher4 kind 17: the
    // sign-in stops, Trakt shows disconnected and the page closes).
    if (state.state == ConnectionState.AWAITING_APPROVAL) {
        val context = LocalContext.current
        val url = state.verificationUrl
        val qrCode = coil3.compose.rememberAsyncImagePainter(url?.let { qr.QrCodeGenerator.generate(512, 4, it) })
        val openUrl = { url?.let { runCatching { context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it))
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)) } } }
        app.ui.UiContentLambda(state, qrCode, openUrl, ActionDispatchReference(0, trakt, TraktViewModel::class.java, "connect", "connect()V", 0, 4) as () -> Unit,
            app.ui.LambdaDispatcher4(17, trakt, page, page, status), 11)(e0.b0.a, currentComposer, 0)
        return
    }
    // Else the first commit's Trakt overlay (app.ui.LambdaDispatcher kind 9): connected, the account and its sign-out; else connect; and close.
    app.ui.LambdaDispatcher(state, ActionDispatchReference(0, trakt, TraktViewModel::class.java, "connect", "connect()V", 0, 4) as () -> Unit, onClose,
        { trakt.disconnect() }, onClose, 0).invoke(currentComposer, 0)
    when {
        state.state == ConnectionState.CONNECTED -> {
            // Where the library (the source picked for the profile, Trakt's while none is), watch progress (the provider that the
            // progress sync follows) and "more like this" (Simkl's while signed in to it, else Trakt's) come from.
            // The rows can be picked once the profile's signed-in services are known (SyncServicesCollector).
            val library: app.library.ui.LibraryViewModel = hiltViewModel()
            val simkl: PlaybackViewModel = hiltViewModel()
            val privavia: StreamHolder = hiltViewModel()
            val profileId = library.profileManager.activeProfileId.collectAsState().value
            val traktAuth = remember { trakt.authDataStore.authState }.collectAsState(null).value
            val simklAuth = simkl.authRepository.authStateFlow.collectAsState().value
            val privaviaKey = privavia.uiState.collectAsState().value.apiKey
            val services = remember { mutableStateOf<Set<data.sync.AddonDescriptor>?>(null) }
            LaunchedEffect(traktAuth, simklAuth, privaviaKey, profileId) {
                services.value = traktAuth?.let { SyncServicesCollector()(it, simklAuth,
                    app.privavia.PrivaViaAuthState(app.privavia.PrivaViaAuthScope(profileId), privaviaKey.isNotBlank(), null, null, null), profileId) }
            }
            val sourcePicker = remember { mutableStateOf<Any?>(null) }
            val picked = remember { mutableStateOf<data.sync.AddonDescriptor?>(null) }
            // Watch progress's provider: the one picked here (saved for the profile), else the one the progress sync follows.
            val progressPicker = remember { mutableStateOf<Any?>(null) }
            val progressPicked = remember { mutableStateOf<data.sync.AddonDescriptor?>(null) }
            val progressSaved = remember(profileId) { library.libraryPreferences.progressSource(profileId) }.collectAsState(null).value
            LaunchedEffect(progressPicked.value) { progressPicked.value?.let { library.libraryPreferences.setProgressSource(profileId, it) } }
            TrackingSourcesContent(
                PlayerController(library.uiState.collectAsState().value.sourceMode, (progressPicked.value ?: progressSaved ?: library.watchProgressRepository
                    .syncRequests.collectAsState().value?.entry())?.let { LibrarySourceMode.valueOf(it.name) } ?: LibrarySourceMode.LOCAL, services.value != null),
                remember { FocusRequester() }, { sourcePicker.value = Unit },
                remember { FocusRequester() }, { progressPicker.value = Unit }, true, state,
                TraktSettingsState(if (simkl.uiState.collectAsState().value.connectionStatus == ConnectionResult.CONNECTED) MoreLikeThisSource.SIMKL else MoreLikeThisSource.TRAKT),
                remember { FocusRequester() }, {}, 0,
            )(Unit)
            // The library's sources: the device's (SettingSelectionAction 27 sends none), then each signed-in service (22 to 24);
            // a pick closes the list and is kept (ResetLambda), then saved for the profile (TaggedSuspendLambda's default case).
            if (sourcePicker.value != null) Dialog(onDismissRequest = { sourcePicker.value = null }) {
                val onPick: (Any?) -> Any? = { descriptor ->
                    ResetLambda(descriptor as data.sync.AddonDescriptor?, sourcePicker, picked, 0)()
                    val mode = picked.value?.let { LibrarySourceMode.valueOf(it.name) } ?: LibrarySourceMode.LOCAL
                    library.viewModelScope.launch { TaggedSuspendLambda(29, library, mode).invoke(null) }
                }
                SettingsRow(librarySourceLabel(LibrarySourceMode.LOCAL), null, onClick = SettingSelectionAction(27, onPick) as () -> Unit)
                for (service in services.value.orEmpty().sorted()) SettingsRow(librarySourceLabel(LibrarySourceMode.valueOf(service.name)), null,
                    onClick = SettingSelectionAction(22 + service.ordinal, onPick) as () -> Unit)
            }
            // Watch progress's providers: each signed-in service; a pick closes the lists and is kept (SelectSyncProviderAction 0 to 2).
            if (progressPicker.value != null) Dialog(onDismissRequest = { progressPicker.value = null }) {
                for (service in services.value.orEmpty().sorted()) SettingsRow(watchProgressSourceLabel(LibrarySourceMode.valueOf(service.name)), null,
                    onClick = SelectSyncProviderAction(progressPicker, sourcePicker, progressPicked, service.ordinal) as () -> Unit)
            }
            // Continue watching's age limit (the launcher's channel leaves out titles watched longer ago): a choice is saved,
            // progress fetched again and the change said through the first commit's app.home.BackgroundTask kind 8.
            val windowDialog = remember { mutableStateOf(false) }
            val scope = rememberCoroutineScope()
            SettingsRow("Continue watching window", cwWindowLabel(state.progressWindowDays)) { windowDialog.value = true }
            ChoiceDialog(windowDialog, CW_WINDOW_DAYS, { cwWindowLabel(it) }) { days -> scope.launch { app.home.BackgroundTask(8, trakt, days)(null) } }
            state.statusMessage?.let { Text(text = it) }
        }
        state.isLoading -> Text(text = stringResource(R.string.auth_qr_generating))
    }
    state.errorMessage?.let { Text(text = it) }
}

/** The days that continue watching can reach back; 0 sets no limit. */
private val CW_WINDOW_DAYS = listOf(0, 7, 30, 60, 90, 365)

private fun cwWindowLabel(days: Int): String = if (days == 0) "No limit" else "$days days"

private fun simklStatus(status: ConnectionResult): Int = when (status) {
    ConnectionResult.CONNECTED -> R.string.auth_qr_connected
    ConnectionResult.AWAITING_APPROVAL -> R.string.simkl_awaiting_instruction
    ConnectionResult.DISCONNECTED -> R.string.auth_qr_tagline
}

/** Simkl's sign-in: the PIN to enter at the verification address while it waits, then the account. */
@Composable
private fun SimklSignIn(simkl: PlaybackViewModel, page: MutableState<*>, onClose: () -> Unit) {
    val status = simkl.uiState.collectAsState()
    val state = status.value
    // While a PIN waits, the page is the first commit's QR dialog (app.ui.UiContentLambda kind 12): its name, the PIN, where to
    // enter it and its QR code, the error, then open the address, retry, and cancel (app.ui.LambdaDispatcher4 kind 18: the
    // sign-in stops and is forgotten, Simkl shows disconnected and the page closes).
    if (state.connectionStatus == ConnectionResult.AWAITING_APPROVAL) {
        val context = LocalContext.current
        val url = state.verificationUrl
        val qrCode = coil3.compose.rememberAsyncImagePainter(url?.let { qr.QrCodeGenerator.generate(512, 4, it) })
        val openUrl = { url?.let { runCatching { context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it))
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)) } } }
        app.ui.UiContentLambda(qrCode, state, openUrl, { simkl.connect() }, app.ui.LambdaDispatcher4(18, simkl, page, page, status), 12)(e0.b0.a, currentComposer, 0)
        return
    }
    Text(text = stringResource(R.string.simkl_name))
    // Else the first commit's provider overlay (app.search.MultiLambda kind 3): connected, the account and its sign-out; else connect;
    // an error and retry; and close.
    app.search.MultiLambda(state, { simkl.connect() }, onClose, { simkl.disconnect() }, { simkl.connect() }, onClose, 0, 3).invoke(currentComposer, 0)
}
