/*
 * Renders the subtitle dialog as a title over a row holding a language column and two animated
 * sections, and starts four keyed side effects. PlayerOverlayContent receives every piece of
 * dialog state as a constructor value. Its invoke call hands the same MutableState objects to each
 * helper, so the helpers share state by reference: a write made by one is seen by the others.
 * Three callbacks are built on each composition and passed into SubtitleLanguageColumn, while
 * AddonSubtitleSection and SubtitleStyleSection get the states directly. Each LaunchedEffect
 * restarts, cancelling its previous run, only when one of its keys changes.
 */
package app.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.OverlayDimens
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.LocalSettingsStore

/**
 * Content of the subtitle dialog shown inside the player overlay scaffold.
 */
class PlayerOverlayContent(
    val isVisible: Boolean,
    val selectedLanguage: String,
    val contentId: String,
    val activeSourceState: MutableState<String>,
    val subtitleEntries: List<*>,
    val primarySubtitleState: MutableState<String?>,
    val secondarySubtitleState: MutableState<String?>,
    val focusedSubtitleState: MutableState<Int>,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val languages: List<String>,
    val queryState: MutableState<String>,
    val selectedIndexState: MutableState<Int>,
    val languageListState: LazyListState,
    val selectedAddonState: MutableState<String?>,
    val addonResultState: MutableState<Any?>,
    val showStyleSection: Boolean,
    val compactLayout: Boolean,
    val styleFocusIndexState: MutableState<Int>,
    val styleFocusState: MutableState<Any?>,
    val styleItems: Map<*, *>,
    val styleListState: LazyListState,
    val panelFocusState: MutableState<Any?>,
    val languageLabels: Map<*, *>,
    val showSubtitlePanel: Boolean,
    val trackSelectionState: MutableState<Any?>,
    val trackFocusState: MutableState<Any?>,
    val streamKey: String,
    val onDismiss: () -> Unit,
    val installedAddons: List<*>,
    val enabledAddons: List<*>,
    val preferredLanguages: List<*>,
    val contentType: String,
    val contentTitle: String,
    val addonSubtitlesState: MutableState<Any?>,
    val showAddonSection: Boolean,
    val addonListState: LazyListState,
    val addonLabels: Map<*, *>,
    val settingsFocusState: MutableState<Any?>,
    val settingsStore: LocalSettingsStore,
    val settingsTitle: String,
    val onSettingChanged: (Any?) -> Unit,
    val onStyleChanged: (Any?) -> Unit,
    val columnIndex: Int,
    val delayState: MutableState<Any?>,
    val offsetState: MutableState<Any?>,
    val onDelayChanged: (Any?) -> Unit,
) {
    // The invoke operator lets a caller render the content as content(scope). Each read of a
    // .value during composition subscribes to that state, so a write to the active source, query,
    // selected index or selected addon recomposes this content.
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Keyed only on isVisible, so the sync runs on first composition and again each time
        // visibility flips, not when selectedLanguage or subtitleEntries change; the block keeps
        // the values captured by the composition that launched it.
        LaunchedEffect(isVisible) {
            syncSubtitleSelection(
                isVisible,
                selectedLanguage,
                contentId,
                subtitleEntries,
                activeSourceState,
                primarySubtitleState,
                secondarySubtitleState,
                focusedSubtitleState,
                loadingState,
                errorState,
                languages,
                queryState,
                selectedIndexState,
            )
        }
        // Restarts when visibility, the selected language or the languages list changes; keys are
        // compared with equals, so a new list with equal contents does not restart the scroll.
        LaunchedEffect(isVisible, selectedLanguage, languages) {
            scrollToSelectedLanguage(languages, languageListState, selectedLanguage, isVisible)
        }
        // Using selectedAddonState.value as a key reads the state in composition, so writing a new
        // addon recomposes and relaunches the refresh; the MutableState itself is passed, so the
        // helper sees later writes rather than a snapshot.
        LaunchedEffect(isVisible, selectedAddonState.value) {
            refreshAddonSubtitles(isVisible, selectedAddonState, addonResultState)
        }
        // styleFocusIndexState.value is a key, so each change of the focused style index cancels
        // the running restore and starts a new one; styleItems is not a key, so a changed map
        // alone does not trigger it.
        LaunchedEffect(isVisible, showStyleSection, styleFocusIndexState.value, compactLayout) {
            restoreStyleFocus(
                isVisible,
                showStyleSection,
                compactLayout,
                styleItems,
                styleFocusIndexState,
                styleFocusState,
                styleListState,
                focusedSubtitleState,
                panelFocusState,
            )
        }
        Column {
            // The title sits above the row with bottom spacing from OverlayDimens.Default; its
            // colour is fixed white whatever the theme, while its type style comes from
            // MaterialTheme.
            Text(
                text = stringResource(R.string.subtitle_dialog_title),
                modifier = Modifier.padding(bottom = OverlayDimens.Default.sectionSpacing),
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium,
            )
            // Children are laid out left to right in call order: the language column, then the
            // addon section, then the style section, spaced 14 dp apart.
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                val activeSource = activeSourceState.value
                val query = queryState.value
                val selectedIndex = selectedIndexState.value
                // resetSearchQuery receives only queryState, so clearing the query is not handed
                // selectedIndexState.
                val onClearQuery: () -> Unit = { resetSearchQuery(queryState) }
                // Opening the first entry is only offered when the panel is shown and has entries.
                val onOpenFirst: (() -> Unit)? = if (showSubtitlePanel && subtitleEntries.isNotEmpty()) {
                    {
                        openFirstSubtitle(
                            streamKey,
                            trackFocusState,
                            activeSourceState,
                            trackSelectionState,
                            subtitleEntries,
                            primarySubtitleState,
                            secondarySubtitleState,
                            focusedSubtitleState,
                            loadingState,
                            errorState,
                        )
                    }
                } else {
                    // Null rather than a no-op lambda lets the callee tell that the action is
                    // absent; for example, showSubtitlePanel true with zero entries still lands
                    // here.
                    null
                }
                // Each selection forwards the chosen entry together with onDismiss and all addon,
                // track and subtitle states, giving selectSubtitle the means both to update the
                // dialog and to close it.
                val onSubtitleSelected: (Any?) -> Unit = { entry ->
                    selectSubtitle(
                        entry,
                        onDismiss,
                        activeSourceState,
                        trackFocusState,
                        trackSelectionState,
                        focusedSubtitleState,
                        selectedAddonState,
                        addonResultState,
                        installedAddons,
                        enabledAddons,
                        preferredLanguages,
                        contentType,
                        contentTitle,
                        addonSubtitlesState,
                        subtitleEntries,
                        primarySubtitleState,
                        secondarySubtitleState,
                        loadingState,
                        errorState,
                    )
                }
                // Focus changes pass the track with the track, subtitle and panel focus states
                // only; no loading or error state is handed over.
                val onTrackFocused: (Any?) -> Unit = { track ->
                    focusTrack(track, trackFocusState, trackSelectionState, focusedSubtitleState, panelFocusState)
                }
                // Receives plain snapshots of activeSource, query and selectedIndex rather than
                // their MutableStates, so it cannot write them directly; changes come back through
                // the three callbacks.
                SubtitleLanguageColumn(
                    languages,
                    activeSource,
                    languageListState,
                    languageLabels,
                    query,
                    selectedIndex,
                    onClearQuery,
                    onOpenFirst,
                    onSubtitleSelected,
                    onTrackFocused,
                )
                // Shown only while showSubtitlePanel is true, the same flag that enables
                // onOpenFirst, so the open-first action and this section appear together.
                AnimatedOverlaySection(showSubtitlePanel) {
                    // Gets the widest set of shared states, including settingsStore, styleItems
                    // and the style focus states, so any writes it makes to them reach the style
                    // section and the effects above.
                    AddonSubtitleSection(
                        subtitleEntries,
                        showAddonSection,
                        addonListState,
                        addonLabels,
                        primarySubtitleState,
                        secondarySubtitleState,
                        addonSubtitlesState,
                        activeSourceState,
                        settingsFocusState,
                        loadingState,
                        focusedSubtitleState,
                        panelFocusState,
                        languages,
                        queryState,
                        selectedIndexState,
                        trackSelectionState,
                        compactLayout,
                        selectedAddonState,
                        addonResultState,
                        settingsStore,
                        styleItems,
                        styleFocusState,
                        styleFocusIndexState,
                        settingsTitle,
                        onSettingChanged,
                        onStyleChanged,
                        onDismiss,
                        errorState,
                    )
                }
                // Shown only while showStyleSection is true; that flag is also a key of the
                // restoreStyleFocus effect, so toggling it reruns the focus restore.
                AnimatedOverlaySection(showStyleSection) {
                    // Shares streamKey and the subtitle states with openFirstSubtitle; delayState,
                    // offsetState and onDelayChanged are passed only to this section.
                    SubtitleStyleSection(
                        settingsStore,
                        columnIndex,
                        styleListState,
                        settingsFocusState,
                        subtitleEntries,
                        streamKey,
                        activeSourceState,
                        primarySubtitleState,
                        secondarySubtitleState,
                        focusedSubtitleState,
                        loadingState,
                        errorState,
                        styleItems,
                        panelFocusState,
                        styleFocusState,
                        delayState,
                        offsetState,
                        onDelayChanged,
                        compactLayout,
                    )
                }
            }
        }
    }
}
