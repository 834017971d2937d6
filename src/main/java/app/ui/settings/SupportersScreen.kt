package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update

/**
 * The supporters and contributors route ("supporters_contributors", the about section's support row): its title,
 * a tab for each group (SettingSelectionAction 19 to 21 hand it to BoundFunction 23, which keeps it in [RefreshCounterHolder]
 * and loads its list) and the chosen group's list (SettingsComposables' lists: the supporters with their supporting-since
 * date, the sponsors, the contributors). No server hands the lists in here, so they hold what [lists] gives (none at the
 * start), and an empty one offers its reload (ActionDispatchReference 1 to 3); an entry picked is kept (BoundFunction 24, 25, 22),
 * and a supporter's or sponsor's card shows it (UiLambda 15, 16).
 */
@Composable
fun SupportersContributorsScreen(lists: SettingsListsState = SettingsListsState()) {
    val holder = remember { RefreshCounterHolder() }
    val state = holder.state.collectAsState().value
    val focus = remember { FocusRequester() }
    val next = remember { FocusRequester() }
    val context = LocalContext.current
    SettingsComponents.SettingsHeader(stringResource(R.string.support_sysalin_name), stringResource(R.string.about_supporters_contributors_subtitle))
    ContributorGroup.entries.forEach { tab ->
        val select = remember(tab) { SettingSelectionAction(19 + tab.ordinal, app.ui.BoundFunction(holder, 23)) }
        SettingsRow(tab.name, if (tab == state.tab) "\u2022" else null) { select.invoke() }
    }
    // As the page shows, the holder's counter moves (ActionDispatchReference 0), and at each move the chosen group is chosen again.
    val counter = holder.refreshState.refreshCounter.collectAsState().value
    LaunchedEffect(Unit) { ActionDispatchReference(0, holder, RefreshCounterHolder::class.java, "refresh", "refresh()V", 0, 0)() }
    LaunchedEffect(counter) { app.ui.BoundFunction(holder, 23)(holder.state.value.tab) }
    // Each group's list, its pick (BoundFunction 24, 25, 22) and its forced load (ActionDispatchReference 1, 2, 3: a reading of their order).
    val (show, pick, load) = when (state.tab) {
        ContributorGroup.Supporters -> Triple(SettingsComposables::renderListsSection, 24,
            ActionDispatchReference(0, holder, RefreshCounterHolder::class.java, "loadAddons", "loadAddons()V", 0, 1))
        ContributorGroup.Sponsors -> Triple(SettingsComposables::renderListsOverview, 25,
            ActionDispatchReference(0, holder, RefreshCounterHolder::class.java, "loadCatalogs", "loadCatalogs()V", 0, 2))
        ContributorGroup.Contributors -> Triple(SettingsComposables::renderListsSelector, 22,
            ActionDispatchReference(0, holder, RefreshCounterHolder::class.java, "loadBackups", "loadBackups()V", 0, 3))
    }
    show(lists, focus, next, emptyMap<Any, Any>(), load, app.ui.BoundFunction(holder, pick), x1.n_2.b, currentComposer as app.state.Composer, 0)
    state.supporter?.let { app.home.UiLambda(15, it, focus, context, { holder.state.update { s -> s.copy(supporter = null) } }).invoke(null, currentComposer, 0) }
    state.sponsor?.let { app.home.UiLambda(16, it, focus, context, { holder.state.update { s -> s.copy(sponsor = null) } }).invoke(null, currentComposer, 0) }
}
