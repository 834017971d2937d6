package app.home

import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.update
import androidx.navigation.NavBackStackEntry
import app.navigation.NavigationAction
import app.navigation.Detail
import app.navigation.openParty
import app.party.WatchPartyContentKt2
import app.party2.ActiveParty
import app.party2.WatchPartyManager
import app.partystate.PartyStateHolder

/**
 * The navigation host's "home" route: the home screen over the entry's view model; a poster opens
 * the title's detail, "see all" the row's catalog screen, and the way out of an empty home the
 * addons. Under it, the party panel: its join opens the code entry's route, a party's "watch with party" its streams.
 */
class HomeRouteContent(private val navController: m5.n0_2) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val viewModel: HomeViewModel = hiltViewModel(entry as NavBackStackEntry)
        HomeScreen(
            viewModel = viewModel,
            // A poster opens its detail (the first commit's NavigationAction kind 1), a row's see all its catalog (kind 12).
            onNavigateToDetail = NavigationAction(navController, 1) as (String, String, String?) -> Unit,
            onCatalogSeeAll = { row -> NavigationAction(navController, 12)(row.catalogId, row.addonId, row.apiType) },
            onContinueWatchingClick = { preview -> navController.navigate(Detail.buildUrl(preview.id, preview.apiType)) },
            onCollectionClick = {},
            // A continue-watching card opens its title to play its episode (the detail's playOnLoad).
            onPlayEpisode = { id, type, videoId ->
                val state = viewModel.uiState.value
                val next = (state.continueWatchingItems + state.hiddenContinueWatchingItems).filterIsInstance<NextUp>()
                    .firstOrNull { it.info.contentId == id && it.info.videoId == videoId }?.info
                navController.navigate(Detail.buildUrl(id, type, null, next?.season, next?.episode, playOnLoad = true))
            },
            // The modern layout hands its next-up cards here too, with the episode's video id.
            onResumePlayback = { id, videoId ->
                val state = viewModel.uiState.value
                val entries = state.continueWatchingItems + state.hiddenContinueWatchingItems
                val progress = entries.filterIsInstance<InProgress>().firstOrNull { it.progress.contentId == id }?.progress
                val next = entries.filterIsInstance<NextUp>().firstOrNull { it.info.contentId == id && it.info.videoId == videoId }?.info
                if (progress != null) navController.navigate(Detail.buildUrl(id, progress.contentType, null, progress.season, progress.episode, playOnLoad = true))
                else if (next != null) navController.navigate(Detail.buildUrl(id, next.contentType, null, next.season, next.episode, playOnLoad = true))
            },
            onNavigateToAddons = { navController.navigate("addon_manager") },
        )
        // The start's update check (UpdateViewModel's automatic one, on the build's own channel): a newer release is offered
        // as the update's banner (app.search.MultiLambda kind 4), as the settings' check shows it; later closes it.
        val update: app.update.UpdateViewModel = hiltViewModel(entry)
        val updateState = update.stateFlow.collectAsState().value
        val release = updateState.availableUpdate
        if (updateState.showUpdateDialog && release != null) {
            fun action(name: String, kind: Int) = app.ui.settings.ActionDispatchReference(0, update, app.update.UpdateViewModel::class.java, name, "$name()V", 0, kind)
            if (updateState.shouldNavigateToInstallPermission) androidx.compose.runtime.LaunchedEffect(Unit) { action("openInstallPermission", 27)(); action("onInstallPermissionOpened", 26)() }
            app.search.MultiLambda(updateState, release, action("downloadUpdate", 23), { update.installApk() },
                { update.state.update { it.copy(showUpdateDialog = false) } }, action("dismissUpdate", 24), 24577).invoke(androidx.compose.runtime.currentComposer, 1)
        }
        val nav = navController as app.ui3.ContextView
        val graph = (nav.context.applicationContext as ec.b_2).b() as app.di.SingletonComponentImpl
        val holder = androidx.compose.runtime.remember { PartyStateHolder() }
        WatchPartyContentKt2.WatchPartyPanel(graph.watchPartyManagerProvider.get() as WatchPartyManager, holder, { target ->
            if (target is ActiveParty) nav.openParty(target.code) else navController.navigate(target as String)
        }, androidx.compose.runtime.currentComposer, 0)
    }
}
