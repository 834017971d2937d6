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
        // What continue watching can play: the first commit's ContinueWatchingScreen hands its content the index (LocalStreamAddonRepository).
        var availability = app.streams.AddonRepository()
        app.ui5.ContinueWatchingScreen(r1.s_2(0, { c: Any?, _: Any? ->
            availability = (c as h1.o_2).j(app.ui5.LocalStreamAddonRepository) as app.streams.AddonRepository
        }, true), androidx.compose.runtime.currentComposer as runtime.ComposerApi, 0)
        val play = app.navigation.PlayItemHandler(availability, androidx.compose.ui.platform.LocalContext.current, navController, 1)
        HomeScreen(
            viewModel = viewModel,
            // A poster opens its detail with the hero's pending backdrop (the first commit's NavigationAction kind 11; no addon is
            // ""), its streams asked of the stream menu's plugin when the title is that plugin's (selectItemSource); a row's see all
            // opens its catalog (kind 12).
            onNavigateToDetail = { id, type, url -> viewModel.selectItemSource(id); NavigationAction(navController, 11)(id, type, url.orEmpty()) },
            onCatalogSeeAll = { row -> NavigationAction(navController, 12)(row.catalogId, row.addonId, row.apiType) },
            onContinueWatchingClick = { preview -> navController.navigate(Detail.buildUrl(preview.id, preview.apiType)) },
            onCollectionClick = {},
            // A continue-watching card plays its episode: the first commit's PlayItemHandler opens its streams (Back goes home) when
            // an addon, a scraper or a server can play it (that index), else says it cannot be played.
            onPlayEpisode = { id, _, videoId ->
                val state = viewModel.uiState.value
                (state.continueWatchingItems + state.hiddenContinueWatchingItems).filterIsInstance<NextUp>()
                    .firstOrNull { it.info.contentId == id && it.info.videoId == videoId }?.let(play)
            },
            // The modern layout hands its next-up cards here too, with the episode's video id.
            onResumePlayback = { id, videoId ->
                val state = viewModel.uiState.value
                val entries = state.continueWatchingItems + state.hiddenContinueWatchingItems
                (entries.filterIsInstance<InProgress>().firstOrNull { it.progress.contentId == id }
                    ?: entries.filterIsInstance<NextUp>().firstOrNull { it.info.contentId == id && it.info.videoId == videoId })?.let(play)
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
