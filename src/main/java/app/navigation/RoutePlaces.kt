package app.navigation

import androidx.activity.compose.BackHandler
import app.collections.SelectableChip
import app.home3.HomeSection
import app.ui.ComposableActions
import app.ui.settings.ContentBlock

// The screens of RouteScreen's kinds that exist nowhere in the build and whose routes no line names (kinds 3, 4, 9, 13, 25,
// 27 and 28), under the names that RouteScreen calls them by. Each is a reading: the place of its route, whose Back leaves.

fun HomeSection.sectionList(onSelect: Function1<Any?, Unit>, viewModel: Any?, composer: Any?, changed: Int) = Unit

fun HomeSection.sectionSettings(viewModel: Any?, onOpenDiscover: () -> Unit, composer: Any?, changed: Int) = Unit

fun SelectableChip.chipScreen(viewModel: Any?, onOpenDetail: Function3<Any?, Any?, Any?, Unit>, onBack: () -> Unit, composer: Any?, changed: Int) =
    BackHandler(onBack = onBack)

fun ComposableActions.Companion.actionsScreen(viewModel: Any?, onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)

fun ComposableActions.Companion.accountActions(viewModel: Any?, onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)

fun ComposableActions.Companion.confirmScreen(onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)

fun ContentBlock.contentScreen(viewModel: Any?, onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)

/** Kind 3's one-argument navigation; no line says what its kind 1 opens (its screen, sectionList, is a place). */
class SearchLambda(val navController: app.ui3.ContextView, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = error("SearchLambda kind $kind is not in the build")
}

/** Kind 19's join callback, a function reference bound to the controller: [openParty]. */
class PartyScreenLambda(private val navController: app.ui3.ContextView) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, navController, app.ui3.ContextView::class.java, "openParty", "openParty(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    override fun invoke(code: Any?) = navController.openParty(code as String)
}

/** The party joined by [code] opens its title's streams, where the party's stream is offered (StreamRouteContent). */
fun app.ui3.ContextView.openParty(code: String) {
    val graph = (context.applicationContext as ec.b_2).b() as app.di.SingletonComponentImpl
    val media = (graph.watchPartyManagerProvider.get() as app.party2.WatchPartyManager).partyState.value.party?.takeIf { it.code == code }?.media ?: return
    navigate(buildStreamRoute(media.videoId ?: media.metaId, media.metaType, media.title, media.poster, media.background, media.logo,
        media.season, media.episode, contentId = media.metaId, contentName = media.title))
}
