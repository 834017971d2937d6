package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R

/**
 * The supporters and contributors route ("supporters_contributors", the about section's support row): its title,
 * a tab for each group (SettingSelectionAction 19 to 21) and the chosen group's list (SettingsComposables' lists:
 * the supporters with their supporting-since date, the sponsors, the contributors). No server hands the lists in
 * here, so they hold what [lists] gives (none at the start); a picked entry is kept as [picked].
 */
@Composable
fun SupportersContributorsScreen(lists: SettingsListsState = SettingsListsState()) {
    val group = remember { mutableStateOf(ContributorGroup.Supporters) }
    val picked = remember { mutableStateOf<Any?>(null) }
    val focus = remember { FocusRequester() }
    val next = remember { FocusRequester() }
    SettingsComponents.SettingsHeader(stringResource(R.string.support_sysalin_name), stringResource(R.string.about_supporters_contributors_subtitle))
    ContributorGroup.entries.forEach { tab ->
        val select = remember(tab) { SettingSelectionAction(19 + tab.ordinal) { chosen: Any? -> group.value = chosen as ContributorGroup } }
        SettingsRow(tab.name, if (tab == group.value) "\u2022" else null) { select.invoke() }
    }
    val show = when (group.value) {
        ContributorGroup.Supporters -> SettingsComposables::renderListsSection
        ContributorGroup.Sponsors -> SettingsComposables::renderListsOverview
        ContributorGroup.Contributors -> SettingsComposables::renderListsSelector
    }
    show(lists, focus, next, emptyMap<Any, Any>(), {}, { entry: Any? -> picked.value = entry }, x1.n_2.b,
        currentComposer as app.state.Composer, 0)
}
