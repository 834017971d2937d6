package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.data.local.LocalSettingsStore
import com.sysalin.tv.domain.model.Subtitle

// The subtitle dialog's parts (PlayerOverlayContent): its language column, addon and style sections
// and the effects that keep the dialog's states in step while it shows.

/** On opening: the language list marks the selected language, the search and any error are cleared. */
suspend fun syncSubtitleSelection(
    isVisible: Boolean, selectedLanguage: String, contentId: String, subtitleEntries: List<*>,
    activeSourceState: MutableState<String>, primarySubtitleState: MutableState<String?>,
    secondarySubtitleState: MutableState<String?>, focusedSubtitleState: MutableState<Int>,
    loadingState: MutableState<Boolean>, errorState: MutableState<String?>, languages: List<String>,
    queryState: MutableState<String>, selectedIndexState: MutableState<Int>,
) {
    if (!isVisible) return
    selectedIndexState.value = languages.indexOf(selectedLanguage).coerceAtLeast(0)
    queryState.value = ""
    errorState.value = null
    loadingState.value = false
}

suspend fun scrollToSelectedLanguage(languages: List<String>, listState: LazyListState, selectedLanguage: String, isVisible: Boolean) {
    val index = languages.indexOf(selectedLanguage)
    if (isVisible && index >= 0) listState.scrollToItem(index)
}

/** The addon section shows the subtitles of the addon picked (none picked: no result). */
suspend fun refreshAddonSubtitles(isVisible: Boolean, selectedAddonState: MutableState<String?>, addonResultState: MutableState<Any?>) {
    if (isVisible) addonResultState.value = selectedAddonState.value
}

/** With the style section shown, focus goes back to the style item last focused (its index). */
suspend fun restoreStyleFocus(
    isVisible: Boolean, showStyleSection: Boolean, compactLayout: Boolean, styleItems: Map<*, *>,
    styleFocusIndexState: MutableState<Int>, styleFocusState: MutableState<Any?>, styleListState: LazyListState,
    focusedSubtitleState: MutableState<Int>, panelFocusState: MutableState<Any?>,
) {
    if (!isVisible || !showStyleSection) return
    val index = styleFocusIndexState.value.coerceIn(0, (styleItems.size - 1).coerceAtLeast(0))
    styleFocusState.value = styleItems.keys.elementAtOrNull(index)
    if (!compactLayout) styleListState.scrollToItem(index)
}

fun resetSearchQuery(queryState: MutableState<String>) {
    queryState.value = ""
}

/** Picks the first subtitle of the list for the stream. */
fun openFirstSubtitle(
    streamKey: String, trackFocusState: MutableState<Any?>, activeSourceState: MutableState<String>,
    trackSelectionState: MutableState<Any?>, subtitleEntries: List<*>, primarySubtitleState: MutableState<String?>,
    secondarySubtitleState: MutableState<String?>, focusedSubtitleState: MutableState<Int>,
    loadingState: MutableState<Boolean>, errorState: MutableState<String?>,
) {
    val first = subtitleEntries.firstOrNull() ?: return
    activeSourceState.value = streamKey
    trackFocusState.value = first
    trackSelectionState.value = first
    primarySubtitleState.value = (first as? Subtitle)?.id ?: first.toString()
    focusedSubtitleState.value = 0
    loadingState.value = false
    errorState.value = null
}

/** A subtitle picked in the dialog becomes the primary one (an addon's marks that addon), then the dialog closes. */
fun selectSubtitle(
    entry: Any?, onDismiss: () -> Unit, activeSourceState: MutableState<String>, trackFocusState: MutableState<Any?>,
    trackSelectionState: MutableState<Any?>, focusedSubtitleState: MutableState<Int>, selectedAddonState: MutableState<String?>,
    addonResultState: MutableState<Any?>, installedAddons: List<*>, enabledAddons: List<*>, preferredLanguages: List<*>,
    contentType: String, contentTitle: String, addonSubtitlesState: MutableState<Any?>, subtitleEntries: List<*>,
    primarySubtitleState: MutableState<String?>, secondarySubtitleState: MutableState<String?>,
    loadingState: MutableState<Boolean>, errorState: MutableState<String?>,
) {
    if (entry == null) return
    trackFocusState.value = entry
    trackSelectionState.value = entry
    focusedSubtitleState.value = subtitleEntries.indexOf(entry).coerceAtLeast(0)
    primarySubtitleState.value = (entry as? Subtitle)?.id ?: entry.toString()
    (entry as? Subtitle)?.addonName?.let { selectedAddonState.value = it }
    errorState.value = null
    onDismiss()
}

fun focusTrack(track: Any?, trackFocusState: MutableState<Any?>, trackSelectionState: MutableState<Any?>, focusedSubtitleState: MutableState<Int>, panelFocusState: MutableState<Any?>) {
    trackFocusState.value = track
    panelFocusState.value = track
}

/** The languages, those matching the search first typed, each a button; labels name them where known. */
@Composable
fun SubtitleLanguageColumn(
    languages: List<String>, activeSource: String, listState: LazyListState, languageLabels: Map<*, *>, query: String,
    selectedIndex: Int, onClearQuery: () -> Unit, onOpenFirst: (() -> Unit)?, onSubtitleSelected: (Any?) -> Unit,
    onTrackFocused: (Any?) -> Unit,
) {
    Column {
        if (query.isNotEmpty()) Button(onClick = onClearQuery) { Text(query) }
        if (onOpenFirst != null) Button(onClick = onOpenFirst) { Text(activeSource) }
        languages.filter { query.isEmpty() || (languageLabels[it] ?: it).toString().contains(query, ignoreCase = true) }.forEach { language ->
            Button(onClick = { onTrackFocused(language) }) { Text((languageLabels[language] ?: language).toString()) }
        }
    }
}

@Composable
fun AnimatedOverlaySection(visible: Boolean, content: @Composable () -> Unit) {
    AnimatedVisibility(visible) { content() }
}

/**
 * The subtitles that the addons offer: the first commit's SubtitleMenuContent (Off, the addons' subtitles still loading,
 * none, else their list, SubtitleListContent kind 1), each a button that picks it.
 */
@Composable
fun AddonSubtitleSection(
    subtitleEntries: List<*>, showAddonSection: Boolean, addonListState: LazyListState, addonLabels: Map<*, *>,
    primarySubtitleState: MutableState<String?>, secondarySubtitleState: MutableState<String?>,
    addonSubtitlesState: MutableState<Any?>, activeSourceState: MutableState<String>, settingsFocusState: MutableState<Any?>,
    loadingState: MutableState<Boolean>, focusedSubtitleState: MutableState<Int>, panelFocusState: MutableState<Any?>,
    languages: List<String>, queryState: MutableState<String>, selectedIndexState: MutableState<Int>,
    trackSelectionState: MutableState<Any?>, compactLayout: Boolean, selectedAddonState: MutableState<String?>,
    addonResultState: MutableState<Any?>, settingsStore: LocalSettingsStore, styleItems: Map<*, *>,
    styleFocusState: MutableState<Any?>, styleFocusIndexState: MutableState<Int>, settingsTitle: String,
    onSettingChanged: (Any?) -> Unit, onStyleChanged: (Any?) -> Unit, onDismiss: () -> Unit, errorState: MutableState<String?>,
) {
    if (!showAddonSection) return
    val pick: (Any?) -> Unit = { entry ->
        primarySubtitleState.value = (entry as? Subtitle)?.id ?: entry.toString()
        trackSelectionState.value = entry
        focusedSubtitleState.value = subtitleEntries.indexOf(entry)
        onDismiss()
    }
    Column {
        errorState.value?.let { Text(it) }
        SubtitleMenuContent(primarySubtitleState.value.orEmpty(), subtitleEntries, loadingState.value, addonListState, addonLabels, {}, {},
            pick, { _, _ -> }, { _, _ -> }, pick).invoke(currentComposer as h1.o_2, 0)
    }
}

/**
 * The subtitle style's items, each a button that hands its key on as the style changed; then, while [delayState] holds
 * one, the subtitle delay's list: its row (the first commit's SubtitleDelayCardContent, whose focus is CallbackAdapter
 * kind 21) and its reset (ResetButtonItem), whose click and confirm key hand [onDelayChanged] "reset". The row focused goes
 * to [panelFocusState].
 */
@Composable
fun SubtitleStyleSection(
    settingsStore: LocalSettingsStore, columnIndex: Int, styleListState: LazyListState, settingsFocusState: MutableState<Any?>,
    subtitleEntries: List<*>, streamKey: String, activeSourceState: MutableState<String>,
    primarySubtitleState: MutableState<String?>, secondarySubtitleState: MutableState<String?>,
    focusedSubtitleState: MutableState<Int>, loadingState: MutableState<Boolean>, errorState: MutableState<String?>,
    styleItems: Map<*, *>, panelFocusState: MutableState<Any?>, styleFocusState: MutableState<Any?>,
    delayState: MutableState<Any?>, offsetState: MutableState<Any?>, onDelayChanged: (Any?) -> Unit, compactLayout: Boolean,
) {
    Column {
        styleItems.forEach { (key, label) ->
            Button(onClick = { styleFocusState.value = key; settingsFocusState.value = key }) { Text(label.toString()) }
        }
        delayState.value?.let { delay ->
            val focusRequesters = remember { mapOf<String?, Any?>("delay_set" to c2.a0_2(), "reset" to c2.a0_2()) }
            val onSelect: (String) -> Unit = { panelFocusState.value = it }
            LazyColumn(state = styleListState) {
                item("delay_set") {
                    Column(c2.d_2.i(x1.n_2.b, app.ui.CallbackAdapter(21, onSelect as (Any?) -> Any?))) { SubtitleDelayCardContent((delay as Number).toInt()) }
                }
                o("reset", null, r1.s_2(0, ResetButtonItem(x1.n_2.b, focusRequesters, 0, { onDelayChanged("reset") }, onSelect, onDelayChanged), true))
            }
        }
    }
}
