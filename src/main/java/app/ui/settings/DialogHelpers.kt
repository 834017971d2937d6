package app.ui.settings

import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.state.Composer
import app.state.lambda.ComposableLambda
import focus.FocusModifiers
import kotlinx.coroutines.launch
import x1.Slots

/** A settings change (metadata toggles, font ...), handed to its view model's onEvent. */
abstract class DialogHelpers {
    companion object {
        /** Whether [index] is one of [indices] (RowItemComposable: a tab that starts a group gets a header). */
        @JvmStatic
        fun contains(index: Int, indices: List<*>) = index in indices

        /** The about section's focus target (app.ui.LambdaDispatcher kind 5): a focusable place under [focusRequester]; a reading of its name. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun FocusSection(focusRequester: c2.a0_2, modifier: x1.q_2, composer: h1.o_2, changed: Int) =
            Box(modifier.focusRequester(focusRequester).focusable())

        /**
         * The integrations page's tracking accounts (app.ui.LambdaDispatcher kind 10), drawn under their rows: Trakt's,
         * Simkl's ([feed]) and PrivaVia's ([accounts]) account and the Trakt account's lists ([render]), with the focus starting
         * on [focusRequester]. Each time it shows, PrivaVia's paused titles are read again (ActionDispatchReference kind 9),
         * its account is synced when due (MultiTaskLambda kind 21) and the lists are read. The accounts' actions are the first
         * commit's ActionDispatchReference kinds 4 to 10, handed in their kinds' order (a reading: no line gives the order).
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun TraktDialog(trakt: TraktViewModel, feed: FeedViewModel, accounts: LoadController, rows: RowHolder, focusRequester: c2.a0_2,
                        composer: h1.o_2, changed: Int) {
            androidx.compose.runtime.LaunchedEffect(Unit) {
                ActionDispatchReference(0, accounts, LoadController::class.java, "reload", "reload()V", 0, 9)()
                accounts.viewModelScope.launch { runCatching { app.ui.MultiTaskLambda(21, accounts).run() } }
                trakt.loadLibraryLists()
            }
            val focus = androidx.compose.runtime.remember { List(6) { c2.a0_2() } }
            render(trakt.state.collectAsState().value, feed.uiState.collectAsState().value, accounts.uiState.collectAsState().value, rows.currentPage.value,
                focusRequester, focus[0], focus[1], focus[2], focus[3], focus[4], focus[5],
                ActionDispatchReference(0, trakt, TraktViewModel::class.java, "connect", "connect()V", 0, 4) as () -> Unit,
                ActionDispatchReference(0, trakt, TraktViewModel::class.java, "startPolling", "startPolling()V", 0, 5) as () -> Unit,
                ActionDispatchReference(0, feed, FeedViewModel::class.java, "refresh", "refresh()V", 0, 6) as () -> Unit,
                ActionDispatchReference(0, feed, FeedViewModel::class.java, "load", "load()V", 0, 7) as () -> Unit,
                ActionDispatchReference(0, feed, FeedViewModel::class.java, "read", "read()V", 0, 8) as () -> Unit,
                ActionDispatchReference(0, accounts, LoadController::class.java, "reload", "reload()V", 0, 9) as () -> Unit,
                app.ui.BoundFunction(trakt) as (Any?) -> Unit,
                ActionDispatchReference(0, accounts, LoadController::class.java, "reload", "reload()V", 0, 10) as () -> Unit,
                { trakt.loadLibraryLists() }, trakt.libraryLists.collectAsState().value, {}, composer as Composer, 0)
        }

        /**
         * The TMDB enrichment settings page, listed by app.ui.ScreenLambda kind 19: TMDB's switch, the language
         * row (its dialog of languages), then a switch row per flag of the view model's state.
         */
        @JvmStatic
        fun defaultSettingsContent(viewModel: DefaultSettingsState, focusRequester: app.ui.focus.FocusRequester?, composer: Composer, changed: Int, flags: Int) =
            composer.restartGroup(ScreenContentComposable(viewModel, focusRequester, changed, flags, 1)) {
                @Suppress("UNCHECKED_CAST")
                val state = viewModel.uiState.collectAsState() as app.state.State<Any?>
                val languageDialog = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
                val scope = androidx.compose.runtime.rememberCoroutineScope()
                @Suppress("UNCHECKED_CAST")
                g0.LazyList.compose(null, null, app.ui.ScreenLambda(19, focusRequester as c2.a0_2?, viewModel, state, languageDialog.let { it as app.state.MutableState<Any?> }), composer)
                ChoiceDialog(languageDialog, com.sysalin.tv.data.local.TmdbLanguages.all, { com.sysalin.tv.data.local.TmdbLanguages.label(it) }) {
                    scope.launch { WatchPartyLambda(0, PreferenceBinder(it.code), viewModel).invoke() }
                }
            }
        /** A menu's block: the modifier with its focus requester. */
        @JvmStatic
        fun menuBlock(state: app.ui.focus.FocusRequester, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) =
            composer.restartGroup(MenuComposable(state, modifier, changed, 1)) {
                Slots.clickable(composer, FocusModifiers.focusRequester(modifier, state), null, true) {}
            }

        /** The experience modes, the first one focused; a chosen mode is set on [viewModel]. */
        @JvmStatic
        fun ExperienceModePicker(viewModel: app.home3.ExperienceModeViewModel, focusRequester: c2.a0_2?, composer: h1.o_2, changed: Int) =
            (composer as Composer).restartGroup(app.ui.ComposableLambda(viewModel, focusRequester, changed, 10)) {
                com.sysalin.tv.domain.model.ExperienceMode.entries.forEachIndexed { index, mode ->
                    SettingsRow(displayName(mode), null, focusRequester.takeIf { index == 0 }) {
                        viewModel.viewModelScope.launch { viewModel.setExperienceMode(mode) }
                    }
                }
            }

        /** The app icon's picker, open from the start (see AppIconDialogs). */
        @JvmStatic
        fun AppIconDialog(setter: AppIconSetter, focusRequester: c2.a0_2?, composer: h1.o_2, changed: Int, defaults: Int) =
            (composer as Composer).restartGroup(app.ui.ComposableLambda(setter, focusRequester, changed, defaults, 11)) {
                AppIconDialogs(setter, androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(true) })
            }

        /** A dialog titled [label] around [content]. */
        @JvmStatic
        fun DialogContent(label: String, content: ComposableLambda, composer: Composer, changed: Int) =
            composer.restartGroup(ContentBuilderLambda(label, content, changed, 1)) {
                Dialog(onDismissRequest = {}) {
                    Text(text = label)
                    content.invoke(composer, 0)
                }
            }

        /** A dialog: its title and subtitle over [content], and a close button unless [showCloseButton] is off; Back dismisses it. */
        @androidx.compose.runtime.Composable
        @JvmStatic
        fun showDismissableDialog(title: String, subtitle: String?, onDismiss: () -> Unit, width: Float = 0f, showCloseButton: Boolean = true,
                                  scrollable: Boolean = true, contentPadding: Float = 0f, itemSpacing: Float = 0f, content: @androidx.compose.runtime.Composable () -> Unit) {
            Dialog(onDismissRequest = onDismiss) {
                Text(text = title)
                if (subtitle != null) Text(text = subtitle)
                content()
                if (showCloseButton) androidx.tv.material3.Surface(onClick = onDismiss) { Text(text = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.action_close)) }
            }
        }

        /** Sets [state] to [value] (a dialog shown or hidden). */
        @JvmStatic
        fun setState(state: app.state.MutableState<Any?>, value: Any?) {
            state.value = value
        }

        /** A focusable button that runs [onClick]. */
        @JvmStatic
        fun render(onClick: Function0<Unit>, focusRequester: focus.FocusRequester, composer: Composer, changed: Int) =
            composer.restartGroup(settings.ChannelLoader(onClick, focusRequester, changed, 1)) {
                Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, focusRequester), onClick, true) {}
            }

        /** A group of seven switches, each running its callback while [enabled] (BooleanGroupComposable). */
        @JvmStatic
        fun booleanGroup(
            enabled: Boolean, onFirst: () -> Unit, onSecond: () -> Unit, onThird: () -> Unit, onFourth: () -> Unit, onFifth: () -> Unit,
            onSixth: () -> Unit, onSeventh: () -> Unit, toggleGroup: ToggleGroup, viewModel: app.home3.ExperienceModeViewModel,
            composer: Composer, changed: Int,
        ) = composer.restartGroup(BooleanGroupComposable(enabled, onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, toggleGroup, viewModel, changed, 0)) {
            listOf(onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh).forEach { Slots.clickable(composer, null, it, enabled) {} }
        }

        /**
         * The tracking accounts' part (LibraryScreenContent kind 1 restarts it; TraktDialog hands it): connected, Trakt syncs
         * now ([onSecond]) and Simkl reads its account and syncs ([onThird]); after a failure, Simkl's error and a retry
         * ([onFourth]); each time Simkl shows connected, its account is read ([onFifth]). Then the account's lists, each a
         * switch that hands its option to [onListChange] (BoundFunction kind 26), refreshing them ([onRefreshLists]) and
         * [onClose]. Which callback is which is a reading of their order; [onFirst] (Trakt's connect: its row above connects),
         * [onSixth] and [onSeventh] (PrivaVia's reads: no PrivaVia account signs in here), the page and the focus requesters
         * past the first are carried only.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun render(
            trakt: ConnectionStatus, provider: ProviderStatus, auth: AuthStatus, page: PageResult?,
            first: focus.FocusRequester, second: focus.FocusRequester, third: focus.FocusRequester, fourth: focus.FocusRequester,
            fifth: focus.FocusRequester, sixth: focus.FocusRequester, seventh: focus.FocusRequester,
            onFirst: Function0<Unit>, onSecond: Function0<Unit>, onThird: Function0<Unit>, onFourth: Function0<Unit>,
            onFifth: Function0<Unit>, onSixth: Function0<Unit>, onListChange: Function1<Any?, Unit>, onSeventh: Function0<Unit>,
            onRefreshLists: Function0<Unit>, lists: PrivaViaLibraryListsUiState, onClose: Function0<Unit>, composer: Composer, changed: Int,
        ) = composer.restartGroup(app.library.ui.LibraryScreenContent(trakt, provider, auth, page, first, second, third, fourth, fifth, sixth, seventh,
            onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onListChange, onSeventh, onRefreshLists, lists, onClose, changed)) {
            if (trakt.state == ConnectionState.CONNECTED) Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, first), onSecond, !trakt.isSyncing) {
                Text(text = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.trakt_name))
                Text(text = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.action_retry))
            }
            if (provider.connectionStatus == app.core.ConnectionResult.CONNECTED) {
                androidx.compose.runtime.LaunchedEffect(Unit) { onFifth() }
                Slots.clickable(composer, null, onThird, !provider.connecting) {
                    Text(text = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.simkl_name))
                    Text(text = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.action_retry))
                }
            }
            provider.errorMessage?.let { error ->
                Slots.clickable(composer, null, onFourth, !provider.connecting) {
                    Text(text = error)
                    Text(text = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.account_error_generic_retry))
                }
            }
            // The lists, else a loading indicator or their absence, and any error (app.player.ScreenContentLambda kind 2).
            app.player.ScreenContentLambda(lists.lists.isNotEmpty(), lists, onListChange as (String?) -> Unit, c2.a0_2()).invoke(null, composer as h1.o_2, 0)
            Slots.clickable(composer, null, onRefreshLists, !lists.isLoading) {}
            Slots.clickable(composer, null, onClose, true) {}
        }

        /** An action's row (app.home.ThemeDialogContent kind 6, its restart block): its icon and [label]; a click runs [onClick]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ActionRow(icon: k2.e_2, label: String, enabled: Boolean, onClick: Function0<*>, onFocus: Function0<*>, composer: h1.o_2?, changed: Int) =
            Slots.clickable(composer, null, onClick, enabled) {
                androidx.tv.material3.Icon(icon, null)
                Text(text = label)
            }

        /**
         * A theme's option (app.home.ThemeDialogContent kind 7, its restart block): a card of the first commit's
         * ColoredCardContent, the theme's accent (the custom colours' for CUSTOM) beside its name; a click runs [onClick]. The card
         * reads as the theme's name and accent, and whether it is the theme in use (the first commit's HexColorSemantics).
         */
        @JvmStatic
        fun ThemeOption(theme: com.sysalin.tv.domain.model.AppTheme, colors: com.sysalin.tv.domain.model.CustomThemeColors, selected: Boolean,
                        onClick: Function0<*>, modifier: app.ui.modifier.q_2?, composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(app.home.ThemeDialogContent(theme, colors, selected, onClick, modifier, changed, 7)) {
                val accent = app.design.tokens.ThemePalettes2.forTheme(theme, colors).accent.toArgb()
                androidx.tv.material3.Card(onClick = { onClick() }, modifier = (modifier ?: Modifier) then Modifier.semantics(properties = HexColorSemantics(selected, displayName(theme), accent))) {
                    ColoredCardContent(accent, displayName(theme))(this)
                }
            }

        /** A settings style's option (app.home.ScreenActionDispatcher kind 9 is its restart block): the first commit's card (ComposeContentHost kind 6). */
        @JvmStatic
        fun UiStyleOption(style: com.sysalin.tv.domain.model.SettingsUiStyle, selected: Boolean, onClick: Function0<*>, modifier: x1.q_2?,
                          composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(app.home.ScreenActionDispatcher(style, selected, onClick, modifier, changed, 9)) {
                OptionCard(style, selected, 6, modifier ?: Modifier) { onClick() }
            }
    }
}
