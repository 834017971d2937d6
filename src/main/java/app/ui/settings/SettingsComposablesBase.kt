/*
 * Static entry points for the settings screen, placed in a companion so that callers outside
 * Kotlin can reach them as static members. It holds shared row and header composables, prebuilt
 * label lambdas, the screen itself, and three list renderers. settingsScreen creates every piece
 * of state the workspace needs (the section list, the selected section, panel and page flags, six
 * focus requesters). It passes that state to SettingsWorkspaceContent, with the view models packed
 * into an extras map under the detail pane's keys. A section click first keys the expanded
 * category and highlight on the selected section, then opens its entry through a dispatcher bound
 * to the navigation controller. The three list renderers share one private body that chooses its
 * list by an index.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Text
import app.home3.ExperienceModeViewModel
import app.update.UpdateViewModel
import com.sysalin.tv.domain.model.SettingsUiStyle

/** A debug settings event (account tab, buffer logs, Sentry ...), handed to DebugState.dispatch. */
abstract class SettingsComposables : SettingsEvent() {
    companion object {
        /** A dialog's dismiss button's label (the first commit's SettingsComposableLambdas variant 4). */
        @JvmField
        val dismissButtonContent = settings.SettingsComposableLambdas(4)

        /** The essential playback list's header item (the first commit's SettingsComposableLambdas variant 2: variant 3's title in a row). */
        @JvmField
        val playbackHeader = r1.s_2(2, settings.SettingsComposableLambdas(2), false)

        /** The media servers list's items (LazyScreenLambda kind 7): the connected servers' heading, the note that there are none, the heading of those to add (the first commit's SettingsComposableLambdas variants 18 to 20). */
        @JvmField
        val serversLabel = settings.SettingsComposableLambdas(18)

        @JvmField
        val serversEmpty = settings.SettingsComposableLambdas(19)

        @JvmField
        val serversAddLabel = settings.SettingsComposableLambdas(20)

        /** A settings row's title. */
        @JvmStatic
        fun renderTitle(title: String, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int) {
            // A null modifier falls back to the empty Modifier companion, so callers may pass
            // none.
            Text(text = title, modifier = modifier ?: androidx.compose.ui.Modifier)
        }

        /** A clickable settings row (SettingsComponents.SettingsItem) for callers holding a Java Function0. */
        @JvmStatic
        fun settingsItem(
            title: String?, subtitle: String?, value: String?, onClick: kotlin.jvm.functions.Function0<*>?, modifier: app.ui.modifier.Modifier?,
            leading: Any?, highlighted: Boolean, trailing: Any?, icon: Any?, iconTint: Long, badge: Any?, a12: Any?, a13: Any?,
            a14: Any?, a15: Any?, a16: Any?, a17: Any?, alpha: Float, color: Long, a20: Any?,
            composer: Composer?, changed: Int, changed1: Int, defaults: Int,
        ) = SettingsComponents.SettingsItem(title, subtitle, value, onClick as Function0<*>?, modifier, leading, highlighted, trailing, icon, iconTint,
            badge, a12, a13, a14, a15, a16, a17, alpha, color, a20, composer, changed, changed1, defaults)

        /** A section's header: its title over its subtitle. */
        @JvmStatic
        fun sectionHeader(changed: Int, defaults: Int, composer: Composer?, title: String, subtitle: String?, modifier: app.ui.modifier.Modifier?) {
            // Title and subtitle are emitted as siblings with no layout of their own, so the
            // caller's container decides how they stack.
            Text(text = title, modifier = modifier ?: androidx.compose.ui.Modifier)
            // A null subtitle draws nothing, leaving the title alone.
            if (subtitle != null) Text(text = subtitle)
        }

        /** A settings row's subtitle. */
        @JvmStatic
        fun renderSubtitle(subtitle: String, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int) {
            Text(text = subtitle, modifier = modifier ?: androidx.compose.ui.Modifier)
        }

        /**
         * The settings screen, the settings route's content: the category list of its sections
         * beside (or, in the Horizon style, above) the selected section's detail pane. A section
         * chosen while the panel is closed opens as the first commit's settings entry: its click
         * (SettingsEntryClickAction) keys the list on it, and app.search.ScreenContentLambda kind 2
         * opens its pane (the integrations at their hub).
         */
        @Composable
        @JvmStatic
        fun settingsScreen(
            onNavigateToAddons: () -> Unit,
            onNavigateToPlugins: () -> Unit,
            onBack: () -> Unit,
            appearance: AppIconSetter = hiltViewModel(),
            experience: ExperienceModeViewModel = hiltViewModel(),
            player: DataSource2 = hiltViewModel(),
            update: UpdateViewModel = hiltViewModel(),
            bellebex: BellebexSettingsViewModel = hiltViewModel(),
        ) {
            // Starts closed; both onBackClick and onImportClick write false here, and the same
            // state object goes to openSection's dispatcher.
            val isPanelOpen = remember { mutableStateOf(false) }
            // One SettingItem per UiState entry in declaration order, keyed by the entry's name;
            // remembered without keys, so it is built once. Since enum names are unique, the
            // associateBy map built from it below never loses an item to a duplicate key.
            val settingItems = remember { UiState.entries.mapTo(ArrayList()) { SettingItem(it.name, it) } }
            // The sections' chips (the Horizon style's tab row); the first chip's section is the first one shown (SwitchFunction0 kind 16).
            val tabs = settingItems.mapTo(ArrayList()) { item -> ChipSelection(stringResource(item.label), null, item.section) }
            // rememberSaveable keeps the chosen section across activity recreation, unlike the
            // plain remember states around it. The factory is cast without a check, so a wrong
            // return type fails only when the value is read.
            @Suppress("UNCHECKED_CAST")
            val selectedSection = rememberSaveable(init = app.ui.SwitchFunction0(tabs, 16) as () -> MutableState<UiState>)
            // Keyed on the remembered list, which never changes, so the effect runs once when the
            // screen enters composition and is cancelled when it leaves.
            LaunchedEffect(settingItems) { SettingsUpdateLambda(8, settingItems, selectedSection).invoke(this) }
            // Null means no picker page is open; onMoreClick writes null back to close one.
            val detailPage = remember { mutableStateOf<SettingsPage?>(null) }
            // Six requesters, created once. Index 0 goes to edgeInsets and 1 to 5 to the header,
            // body, footer, item and divider slots, so reordering them moves focus targets between
            // slots.
            val focus = remember { List(6) { FocusRequester() } }
            // Holds the key that onItemSelected last reported, and is also handed to the entry
            // click action.
            val highlightedItem = remember { mutableStateOf<String?>(null) }
            // Read on each recomposition from the appearance state; only SettingsUiStyle.HORIZON
            // turns isWideLayout on.
            val style = appearance.uiState.collectAsState().value.settingsUiStyle
            // Starts at the integrations hub; it is shared with the detail pane through extras
            // under INTEGRATION_PAGE and with the section dispatcher.
            val integrationPage = remember { mutableStateOf<Any?>(settings.HubType.Hub) }
            // Null while no category is expanded; the entry click action writes it.
            val expandedCategory = remember { mutableStateOf<Category?>(null) }
            // A Long state shared between the section dispatcher and the workspace, starting at
            // zero.
            val selectionTrack = remember { mutableLongStateOf(0L) }
            // No section is an External entry, so neither outside handler runs (the supporters' route, the addons).
            val navigation = currentComposer.j(app.ui5.NavigationLocals.LocalNavigationState) as app.ui5.NavigationState
            @Suppress("UNCHECKED_CAST")
            val openSection = remember(navigation) {
                app.search.ScreenContentLambda(app.navigation.SettingsRouteAction(navigation.navController, 5) as () -> Any?, onNavigateToAddons,
                    isPanelOpen as MutableState<Any?>, integrationPage, selectedSection as MutableState<Any?>, selectedSection as MutableState<Any?>, selectionTrack)
            }
            // Built and invoked on every recomposition. In onSettingsClick the click action runs
            // before openSection, so the expanded category and highlight already name the section
            // when its entry opens. The callbacks are mapped as onResetClick to the addons route,
            // onHelpClick to the plugins route and onExportClick to onBack.
            SettingsWorkspaceContent(
                isPanelOpen = isPanelOpen,
                onSettingsClick = {
                    val entry = settings.SettingsEntry(selectedSection.value, settings.SettingsPresentation.Inline)
                    @Suppress("UNCHECKED_CAST")
                    app.library.ui.SettingsEntryClickAction(entry, expandedCategory as MutableState<settings.SettingsCategory?>, highlightedItem,
                        selectedSection as MutableState<settings.SettingsCategory?>).invoke()
                    openSection(entry)
                },
                onBackClick = { isPanelOpen.value = false },
                selectedCategory = selectedSection,
                isWideLayout = style == SettingsUiStyle.HORIZON,
                detailPage = detailPage,
                scrollState = remember { mutableStateOf(0) },
                itemList = remember { mutableLongStateOf(0L) },
                onItemSelected = { key -> highlightedItem.value = key },
                layoutMode = selectedSection.value,
                edgeInsets = focus[0],
                scaffoldState = rememberLazyListState(),
                settingItems = settingItems,
                categories = Category.entries,
                settingsByKey = remember { settingItems.associateBy { it.key } },
                searchText = remember { mutableStateOf("") },
                isPillVisible = remember { mutableStateOf(false) },
                selectionTrack = selectionTrack,
                pendingActions = remember { mutableLongStateOf(0L) },
                expandedCategory = expandedCategory,
                highlightedItem = highlightedItem,
                isRevealed = remember { mutableStateOf(false) },
                isEditable = true,
                isLoading = false,
                extras = mapOf(APPEARANCE_VIEW_MODEL to appearance, PLAYER_SETTINGS_VIEW_MODEL to player, UPDATE_VIEW_MODEL to update, BELLEBEX_VIEW_MODEL to bellebex,
                    INTEGRATION_PAGE to integrationPage, CATEGORY_TABS to tabs),
                sortOrder = experience,
                headerModifier = focus[1],
                bodyModifier = focus[2],
                footerModifier = focus[3],
                itemModifier = focus[4],
                dividerModifier = focus[5],
                onResetClick = onNavigateToAddons,
                onHelpClick = onNavigateToPlugins,
                onExportClick = onBack,
                onImportClick = { isPanelOpen.value = false },
                onMoreClick = { detailPage.value = null },
                sharedTransitionScope = LocalFocusManager.current,
            ).invoke()
        }

        /**
         * The supporters page's lists in one column: kind 0 the addons, 1 the catalogs, else the library (LazyColumnItems); an
         * empty list offers [onClick], its reload.
         */
        private fun renderLists(state: SettingsListsState, focusRequester: focus.FocusRequester, secondFocusRequester: focus.FocusRequester,
            labels: Map<*, *>, onClick: Function0<*>, onSelect: Function1<*, *>, modifier: app.ui.modifier.Modifier, composer: app.state.Composer,
            changed: Int, kind: Int) = composer.restartGroup(settings.ContentType2(state, focusRequester, secondFocusRequester, labels,
                onClick, onSelect, modifier, changed, kind)) {
            // The column's items come from LazyColumnItems for the same kind, with both focus
            // requesters cast to the Compose type.
            @Suppress("UNCHECKED_CAST")
            androidx.compose.foundation.lazy.LazyColumn(modifier, content = LazyColumnItems(state, focusRequester as FocusRequester,
                secondFocusRequester as FocusRequester, onSelect as (Any?) -> Unit, labels, kind))
            // The kind indexes the three lists: 0 picks primary, 1 secondary and 2 tertiary. For
            // example, kind 1 with an empty secondary list draws the retry button below the empty
            // column. Only the three wrappers below call this, each with one of these indices.
            if (listOf(state.primary, state.secondary, state.tertiary)[kind].isEmpty())
                // The retry label is the action_retry string, and clicking runs onClick.
                x1.Slots.clickable(composer, null, onClick, true) { Text(text = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.action_retry)) }
        }

        /**
         * Fixes the kind at 0, so the primary list is shown.
         */
        @JvmStatic
        fun renderListsSection(state: SettingsListsState, focusRequester: focus.FocusRequester, secondFocusRequester: focus.FocusRequester,
            labels: Map<*, *>, onClick: Function0<*>, onSelect: Function1<*, *>, modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) =
            renderLists(state, focusRequester, secondFocusRequester, labels, onClick, onSelect, modifier, composer, changed, 0)

        /**
         * Fixes the kind at 1, so the secondary list is shown.
         */
        @JvmStatic
        fun renderListsOverview(state: SettingsListsState, focusRequester: focus.FocusRequester, secondFocusRequester: focus.FocusRequester,
            labels: Map<*, *>, onClick: Function0<*>, onSelect: Function1<*, *>, modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) =
            renderLists(state, focusRequester, secondFocusRequester, labels, onClick, onSelect, modifier, composer, changed, 1)

        /**
         * Fixes the kind at 2, so the tertiary list is shown.
         */
        @JvmStatic
        fun renderListsSelector(state: SettingsListsState, focusRequester: focus.FocusRequester, secondFocusRequester: focus.FocusRequester,
            labels: Map<*, *>, onClick: Function0<*>, onSelect: Function1<*, *>, modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) =
            renderLists(state, focusRequester, secondFocusRequester, labels, onClick, onSelect, modifier, composer, changed, 2)
    }
}
