/*
 * Serves as one four-argument content function for many navigation destinations, with routeId
 * choosing a single branch of invoke for the life of each instance. Most branches read their
 * arguments as an AnimatedContentScope, the NavBackStackEntry being shown, the Composer and an
 * Int, then render one screen and hand it callbacks that close over navController. Branches 2 and
 * 12 instead read (kind, id, name, source) and navigate to a browse URL without composing
 * anything. Most callbacks are kept in the composer's remembered slots and rebuilt only when their
 * keys report a change or the slot still holds Defaults.DEFAULT, so slots are read in the same
 * fixed order on each composition.
 */
package app.navigation

import app.design.tokens.ThemeProvider
import app.account.ui.AuthScreenKt
import androidx.hilt.navigation.compose.hiltViewModel
import app.actions.ButtonScreen
import app.catalog.TmdbBrowseRouteContent
import app.animation.AnimatedContentScope
import app.home3.HomeSection
import app.collections.SelectableChip
import app.dialogs.DialogScreen
import app.extras.CreationExtrasDefaults
import app.foundation.Backgrounds
import app.graphics.Shapes
import app.hilt.HiltFactories
import app.home.HomeViewModel
import app.navigation.SavedSelectionRestorer
import app.info.BackStackLambda
import app.state.lambda.ComposableLambdas
import app.layout.BoxLayout
import app.ui3.ContextView
import app.party.codeEntryScreen
import app.ui3.NavBackStackEntry
import app.panels.PanelScreens
import app.navigation.NavigationAction
import app.navigation.PlaybackInfoHandler
import app.player.PlayerHostContent
import app.profile.ui.ManageProfilesRoute
import app.search.searchScreen
import app.search.DetailRouteContent
import app.stream.ui.StreamRouteContent
import app.search.SearchViewModel
import app.ui.ComposableActions
import app.ui.settings.ContentBlock
import app.ui.settings.SettingsComposables
import app.settings.SharingContent
import app.state.ComposeRuntime
import app.state.Composer
import app.state.ComposerImpl
import app.state.Defaults
import app.design.tokens.ThemeColors
import app.ui.modifier.Alignments
import app.ui.modifier.ModifierMaterializer
import app.ui.modifier.Modifiers
import app.state.NodeSetters
import app.viewmodel.ViewModels
import kotlin.reflect.KFunction

/**
 * Silences the warnings from casting the Any? arguments and remembered slot values to generic
 * Function types, whose type arguments cannot be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
class RouteScreen(val navController: ContextView, val routeId: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Content for route 27: renders ContentBlock.contentScreen with a HomeNavLambda of kind 15 as
     * its only callback. It repeats invoke's casts, so arguments of the wrong types throw before
     * anything is composed.
     */
    private fun renderFirstRoute(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val animatedVisibilityScope = p1 as AnimatedContentScope
        val backStackEntry = p2 as NavBackStackEntry
        val composer = p3 as Composer
        // The cast result is discarded; it only checks that the fourth argument is a non-null Int
        // and throws otherwise. The value is not forwarded: the screen is given 0.
        p4 as Int
        val composerImpl = composer as ComposerImpl
        // changed reports whether navController differs from the value seen on the previous
        // composition; rememberedValue then reads the next remembered slot. Both run on every
        // composition, so later slot reads stay in the same order.
        val changed = composerImpl.changed(navController)
        var remembered = composerImpl.rememberedValue()
        // On the first composition the slot holds the Defaults.DEFAULT sentinel, so the callback
        // is built and stored; on later passes the stored one is reused unless changed reported a
        // different navController, in which case a new HomeNavLambda replaces it.
        if (changed || remembered === Defaults.DEFAULT) {
            remembered = HomeNavLambda(navController, 15)
            composerImpl.updateRememberedValue(remembered)
        }
        ContentBlock.contentScreen(null, remembered as Function0<Unit>, composer, 0)
        return Unit
    }

    /**
     * Content for route 28: the same remember step as route 27, but the cached callback is a
     * RouteNavAction of kind 0 and the screen is ComposableActions.confirmScreen.
     */
    private fun renderSecondRoute(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val animatedVisibilityScope = p1 as AnimatedContentScope
        val backStackEntry = p2 as NavBackStackEntry
        val composer = p3 as Composer
        p4 as Int
        val composerImpl = composer as ComposerImpl
        val changed = composerImpl.changed(navController)
        var remembered = composerImpl.rememberedValue()
        if (changed || remembered === Defaults.DEFAULT) {
            remembered = RouteNavAction(navController, 0)
            composerImpl.updateRememberedValue(remembered)
        }
        ComposableActions.confirmScreen(remembered as Function0<Unit>, composer, 0)
        return Unit
    }

    /**
     * Dispatches on routeId. Each branch casts the four arguments to the types it expects and
     * returns Unit; a cast that does not match throws rather than falling through to another
     * branch. Branches that build a layout node open it with startReusableNode and close it with
     * end(true) before returning.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The sentinel held by a remembered slot that was never written. Comparing by identity
        // (===) tells a first composition apart from a slot deliberately set to null, which branch
        // 14 depends on for its home entry.
        val empty = Defaults.DEFAULT
        when (routeId) {
            // Route 0 wraps panelScreen in a layout node built with a box measure policy and
            // painted with the palette background, unlike route 16, which calls panelScreen with
            // no such node.
            0 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val fillModifier = androidx.compose.foundation.layout.b_2.d(Modifiers.empty, 1.0f)
                val themeLocal = ThemeProvider.LocalPalette
                val composerImpl = composer as ComposerImpl
                // The background colour is read through consume on ThemeProvider.LocalPalette on
                // each composition of this branch; the cast throws if that local holds something
                // other than ThemeColors.
                val backgroundModifier = Backgrounds.background(
                    fillModifier,
                    (composerImpl.consume(themeLocal) as ThemeColors).background,
                    Shapes.RECTANGLE,
                )
                // Children are placed at the top-start corner. The policy, the local map, the key
                // hash and the materialized modifier are all computed before the node is started,
                // so they can be written into it straight after.
                val measurePolicy = BoxLayout.boxMeasurePolicy(Alignments.topStart, false)
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materializedModifier = ModifierMaterializer.materialize(composer, backgroundModifier)
                val nodeFactory = NodeSetters.constructor
                // startReusableNode opens a node group. While inserting, which is the first
                // composition at this position, a new node is made from NodeSetters.constructor;
                // otherwise the existing node is reused. The group stays open until end(true), so
                // everything composed in between becomes this node's content.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                // Each set writes one property onto the current node: measure policy, composition
                // locals and key hash first, then nodeInitializer runs, and the modifier is
                // applied last.
                ComposeRuntime.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                ComposeRuntime.set(composer, localMap, NodeSetters.setCompositionLocalMap)
                ComposeRuntime.set(composer, compositeKeyHash, NodeSetters.setCompositeKeyHash)
                ComposeRuntime.runOnNode(composer, NodeSetters.nodeInitializer)
                ComposeRuntime.set(composer, materializedModifier, NodeSetters.setModifier)
                // Two callbacks are remembered in consecutive slots, both keyed on navController:
                // HomeNavLambda kind 2 as the Function0 and NavigationAction kind 3 as the
                // three-argument function panelScreen receives.
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 2)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = NavigationAction(navController, 3)
                    composerImpl.updateRememberedValue(remembered2)
                }
                // Called between startReusableNode and end(true), so panelScreen composes as
                // content of the painted node.
                PanelScreens.panelScreen(null, function, remembered2 as Function3<Any?, Any?, Any?, Unit>, composer, 0)
                // Closes the node opened by startReusableNode; without it the group opened above
                // would stay open for whatever is composed after this route.
                composerImpl.end(true)
                return Unit
            }
            // Route 1 builds the same painted node as route 0 and fills it with the browse content
            // instead of panelScreen.
            1 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val fillModifier = androidx.compose.foundation.layout.b_2.d(Modifiers.empty, 1.0f)
                val themeLocal = ThemeProvider.LocalPalette
                val composerImpl = composer as ComposerImpl
                val backgroundModifier = Backgrounds.background(
                    fillModifier,
                    (composerImpl.consume(themeLocal) as ThemeColors).background,
                    Shapes.RECTANGLE,
                )
                val measurePolicy = BoxLayout.boxMeasurePolicy(Alignments.topStart, false)
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materializedModifier = ModifierMaterializer.materialize(composer, backgroundModifier)
                val nodeFactory = NodeSetters.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                ComposeRuntime.set(composer, localMap, NodeSetters.setCompositionLocalMap)
                ComposeRuntime.set(composer, compositeKeyHash, NodeSetters.setCompositeKeyHash)
                ComposeRuntime.runOnNode(composer, NodeSetters.nodeInitializer)
                ComposeRuntime.set(composer, materializedModifier, NodeSetters.setModifier)
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 1)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = NavigationAction(navController, 2)
                    composerImpl.updateRememberedValue(remembered2)
                }
                // The TMDB browse screen is built as TmdbBrowseRouteContent; a title opens through NavigationAction kind 2.
                TmdbBrowseRouteContent(remembered2 as Function3<*, *, *, *>)(animatedVisibilityScope, backStackEntry)
                // Closes route 1's node after the browse content, matching its startReusableNode.
                composerImpl.end(true)
                return Unit
            }
            // Routes 2 and 12 do not compose: the four arguments are the values of a browse
            // target, and the branch navigates at once and returns Unit.
            2 -> {
                // Each cast throws if the caller passes another type, such as an Int kind or a
                // Long id. For invoke("kindA", 7, "nameA", "srcA") the URL is built from (7,
                // "kindA", "nameA", "srcA").
                val entityKind = p1 as String
                val entityId = p2 as Int
                val entityName = p3 as String
                val sourceType = p4 as String
                // The id goes before the kind here: buildBrowseUrl takes (id, kind, name, source),
                // while this branch receives (kind, id, name, source).
                navController.navigate(TmdbBrowseUrls.buildBrowseUrl(entityId, entityKind, entityName, sourceType))
                return Unit
            }
            // Route 3: a SearchLambda of kind 1, cached on navController, is handed to
            // HomeSection.sectionList as its one-argument callback.
            3 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = SearchLambda(navController, 1)
                    composerImpl.updateRememberedValue(remembered)
                }
                HomeSection.sectionList(remembered as Function1<Any?, Unit>, null, composer, 0)
                return Unit
            }
            // Route 4 remembers two callbacks in a fixed order, NavigationAction kind 6 then
            // HomeNavLambda kind 10; the Function3 goes to chipScreen's second parameter and the
            // Function0 to its third.
            4 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = NavigationAction(navController, 6)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function3<Any?, Any?, Any?, Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = HomeNavLambda(navController, 10)
                    composerImpl.updateRememberedValue(remembered2)
                }
                SelectableChip.chipScreen(null, function, remembered2 as Function0<Unit>, composer, 0)
                return Unit
            }
            // Route 5: buttonScreen with a HomeNavLambda of kind 28 as its callback.
            5 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 28)
                    composerImpl.updateRememberedValue(remembered)
                }
                ButtonScreen.buttonScreen(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            // Routes 6, 7 and 8 make the same AuthScreen call, with the same two nulls and
            // trailing 0 and 6, and differ only in the HomeNavLambda kind they cache: 11 here, 8
            // for route 7 and 25 for route 8.
            6 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 11)
                    composerImpl.updateRememberedValue(remembered)
                }
                AuthScreenKt.AuthScreen(remembered as Function0<Unit>, null, null, composer, 0, 6)
                return Unit
            }
            7 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 8)
                    composerImpl.updateRememberedValue(remembered)
                }
                AuthScreenKt.AuthScreen(remembered as Function0<Unit>, null, null, composer, 0, 6)
                return Unit
            }
            8 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 25)
                    composerImpl.updateRememberedValue(remembered)
                }
                AuthScreenKt.AuthScreen(remembered as Function0<Unit>, null, null, composer, 0, 6)
                return Unit
            }
            // Route 9: actionsScreen with HomeNavLambda kind 6 as its callback.
            9 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 6)
                    composerImpl.updateRememberedValue(remembered)
                }
                ComposableActions.actionsScreen(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            // Route 10 shows the browse content directly, without route 1's painted node, so no
            // end(true) follows it; a selection goes through NavigationAction kind 13.
            10 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = RouteNavAction(navController, 7)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = NavigationAction(navController, 13)
                    composerImpl.updateRememberedValue(remembered2)
                }
                // The TMDB browse screen is built as TmdbBrowseRouteContent; a title opens through NavigationAction kind 13.
                TmdbBrowseRouteContent(remembered2 as Function3<*, *, *, *>)(animatedVisibilityScope, backStackEntry)
                return Unit
            }
            // Route 11 is the detail destination: it reads string arguments from the back-stack
            // entry and either hands server collections to HomeContent or renders the detail
            // screen.
            11 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val compositionArg = p4 as Int
                // arguments may be null; then itemId and itemType are null as well and the detail
                // branch below is taken.
                val arguments = backStackEntry.arguments
                val itemId = if (arguments != null) arguments.getString("itemId") else null
                val itemType = if (arguments != null) arguments.getString("itemType") else null
                // For itemType "collection" with itemId "srv1:42" the first branch runs;
                // "srv2:42", any other type or a null id fall to the detail path. Both the type
                // comparison and the prefix test are case-sensitive.
                val composerImpl = composer as ComposerImpl
                // Server collections have their own screen
                if (itemType == "collection" && itemId != null && itemId.startsWith("srv1:")) {
                    // Each branch opens a replace group with its own key, so moving from one
                    // branch to the other discards what was composed under the previous one
                    // instead of reusing it.
                    composerImpl.startReplaceGroup(-1686579087)
                    NavDestinations.HomeContent(navController, backStackEntry)
                    composerImpl.end(false)
                } else {
                    // The detail branch opens and at once closes an empty group, which still
                    // records which branch ran; the detail content is composed after it, outside
                    // any group.
                    composerImpl.startReplaceGroup(-1686462806)
                    composerImpl.end(false)
                    val savedStateHandle = backStackEntry.savedStateHandle
                    // toBooleanStrictOrNull is case-sensitive: only "true" gives true, while
                    // "True", "1" or a missing argument give false through the == true test.
                    val returnToHomeOnBack =
                        arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                    // toIntOrNull turns "3" into 3 and "x" or a missing argument into null; the
                    // result of savedStateHandle.b with that value and the key name is collected
                    // as state.
                    val returnFocusSeason = arguments?.getString("returnFocusSeason")?.toIntOrNull()
                    val seasonState = ComposeRuntime.collectAsState(
                        savedStateHandle.b(returnFocusSeason, "returnFocusSeason"),
                        composer,
                    )
                    val returnFocusEpisode = arguments?.getString("returnFocusEpisode")?.toIntOrNull()
                    val episodeState = ComposeRuntime.collectAsState(
                        savedStateHandle.b(returnFocusEpisode, "returnFocusEpisode"),
                        composer,
                    )
                    // The hero restore token is collected the same way, with 0 passed alongside
                    // its key.
                    val heroRestoreState = ComposeRuntime.collectAsState(savedStateHandle.b(0, "heroRestoreToken"), composer)
                    var heroBackdropUrl = arguments?.getString("heroBackdropUrl")
                    // A blank URL such as "  " is turned into null, so the detail content receives
                    // either null or a URL with visible text.
                    if (heroBackdropUrl == null || heroBackdropUrl.isBlank()) {
                        heroBackdropUrl = null
                    }
                    // playOnLoad and manualSelection use the same strict parsing, so only the
                    // exact string "true" switches either on.
                    val playOnLoad = arguments?.getString("playOnLoad")?.toBooleanStrictOrNull() == true
                    val manualSelection = arguments?.getString("manualSelection")?.toBooleanStrictOrNull() == true
                    // The detail screen is built as DetailRouteContent, which reads the other arguments from the entry.
                    DetailRouteContent(navController, navController, 1, heroBackdropUrl)(animatedVisibilityScope, backStackEntry, composer, 0)
                    // Runs after the detail content on every composition of this branch in which
                    // playOnLoad is true, taking the season and episode parsed from the arguments
                    // rather than the collected states.
                    if (playOnLoad) detailPlayOnLoad(navController, backStackEntry, returnFocusSeason, returnFocusEpisode, manualSelection)
                }
                return Unit
            }
            // Route 12 repeats route 2: (kind, id, name, source) in, browse URL built with the id
            // first, nothing composed.
            12 -> {
                val entityKind = p1 as String
                val entityId = p2 as Int
                val entityName = p3 as String
                val sourceType = p4 as String
                navController.navigate(TmdbBrowseUrls.buildBrowseUrl(entityId, entityKind, entityName, sourceType))
                return Unit
            }
            // Route 13: sectionSettings with RouteNavAction kind 9 as its callback.
            13 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = RouteNavAction(navController, 9)
                    composerImpl.updateRememberedValue(remembered)
                }
                HomeSection.sectionSettings(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            // Route 14 is the catalog destination. It may render HomeContent instead; otherwise it
            // obtains view models owned by other back-stack entries when those entries exist, and
            // passes them to the catalog screen.
            14 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val compositionArg = p4 as Int
                // Each string argument falls back to an empty string when the arguments are null
                // or lack the key, and fromSearch falls back to false when the arguments are null.
                val catalogId = backStackEntry.arguments?.getString("catalogId") ?: ""
                val addonId = backStackEntry.arguments?.getString("addonId") ?: ""
                val type = backStackEntry.arguments?.getString("type") ?: ""
                val fromSearch = backStackEntry.arguments?.getBoolean("fromSearch") ?: false
                val composerImpl = composer as ComposerImpl
                // HomeContent is shown only when io.sentry.config.a_2.x(addonId) returns true and
                // fromSearch is false; with fromSearch true the catalog screen is always used.
                if (io.sentry.config.a_2.x(addonId) && !fromSearch) {
                    composerImpl.startReplaceGroup(-2115204584)
                    NavDestinations.HomeContent(navController, backStackEntry)
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(-2115088303)
                    composerImpl.end(false)
                    // The search entry is looked up once per fromSearch value: a flip of
                    // fromSearch rebuilds it, but nothing else does, so the cached entry stays
                    // even if the back stack changes.
                    val fromSearchChanged = composerImpl.changed(fromSearch)
                    var rememberedSearch = composerImpl.rememberedValue()
                    if (fromSearchChanged || rememberedSearch === empty) {
                        rememberedSearch = if (fromSearch) {
                            // getBackStackEntry throws when no "search" entry exists; the
                            // exception becomes null, and the catalog then receives no
                            // SearchViewModel.
                            try {
                                navController.getBackStackEntry("search")
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                        composerImpl.updateRememberedValue(rememberedSearch)
                    }
                    val searchEntry = rememberedSearch as NavBackStackEntry?
                    val searchViewModel: SearchViewModel?
                    if (searchEntry != null) {
                        // With a search entry, the SearchViewModel is fetched with searchEntry as
                        // owner, a Hilt factory made for that entry and the entry's default
                        // creation extras.
                        composerImpl.startReplaceGroup(-2114509099)
                        composerImpl.startReplaceableGroup(1890788296)
                        val factory = HiltFactories.createFactory(searchEntry, composer)
                        composerImpl.startReplaceableGroup(1729797275)
                        val viewModel = ViewModels.get(
                            SearchViewModel::class.java,
                            searchEntry,
                            factory,
                            searchEntry.defaultViewModelCreationExtras,
                            composer,
                        )
                        // Three groups were opened for this lookup, the replace group and two
                        // replaceable ones, so three ends follow, innermost first.
                        composerImpl.end(false)
                        composerImpl.end(false)
                        searchViewModel = viewModel as SearchViewModel
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-2114353108)
                        composerImpl.end(false)
                        searchViewModel = null
                    }
                    // Unlike the search entry, the home entry has no key: it is looked up only on
                    // the first composition, while the slot still holds the sentinel.
                    var rememberedHome = composerImpl.rememberedValue()
                    if (rememberedHome === empty) {
                        var homeEntry: NavBackStackEntry? = null
                        try {
                            homeEntry = navController.getBackStackEntry("home")
                        } catch (e: Exception) {
                            // home is not on the back stack
                        }
                        // A missing home entry stores null, which is not the sentinel, so later
                        // compositions keep null and do not retry the lookup even if "home" is
                        // pushed afterwards.
                        composerImpl.updateRememberedValue(homeEntry)
                        rememberedHome = homeEntry
                    }
                    val homeEntry = rememberedHome as NavBackStackEntry?
                    val homeViewModel: HomeViewModel
                    // homeViewModel is never null: it comes from the home entry when one was
                    // found, and otherwise from this catalog's own entry.
                    if (homeEntry != null) {
                        composerImpl.startReplaceGroup(-2114031513)
                        composerImpl.startReplaceableGroup(1890788296)
                        val factory = HiltFactories.createFactory(homeEntry, composer)
                        composerImpl.startReplaceableGroup(1729797275)
                        val viewModel = ViewModels.get(
                            HomeViewModel::class.java,
                            homeEntry,
                            factory,
                            homeEntry.defaultViewModelCreationExtras,
                            composer,
                        )
                        composerImpl.end(false)
                        composerImpl.end(false)
                        homeViewModel = viewModel as HomeViewModel
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-2113920533)
                        composerImpl.startReplaceableGroup(1890788296)
                        val factory = HiltFactories.createFactory(backStackEntry, composer)
                        composerImpl.startReplaceableGroup(1729797275)
                        val viewModel = ViewModels.get(
                            HomeViewModel::class.java,
                            backStackEntry,
                            factory,
                            backStackEntry.defaultViewModelCreationExtras,
                            composer,
                        )
                        composerImpl.end(false)
                        composerImpl.end(false)
                        homeViewModel = viewModel as HomeViewModel
                        composerImpl.end(false)
                    }
                    // Callbacks for the catalog screen: NavigationAction kind 10 as the
                    // three-argument one and HomeNavLambda kind 24 as the Function0, both keyed on
                    // navController.
                    val changed = composerImpl.changed(navController)
                    var remembered = composerImpl.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = NavigationAction(navController, 10)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val function = remembered as Function3<Any?, Any?, Any?, Unit>
                    val changed2 = composerImpl.changed(navController)
                    var remembered2 = composerImpl.rememberedValue()
                    if (changed2 || remembered2 === empty) {
                        remembered2 = HomeNavLambda(navController, 24)
                        composerImpl.updateRememberedValue(remembered2)
                    }
                    // The two nulls, 0 and 80 are fixed; catalogId, addonId and type may be empty
                    // strings when the arguments lacked them.
                    HomeSection.catalogScreen(
                        catalogId,
                        addonId,
                        type,
                        searchViewModel,
                        null,
                        homeViewModel,
                        null,
                        function,
                        remembered2 as Function0<Unit>,
                        composer,
                        0,
                        80,
                    )
                }
                return Unit
            }
            // Route 15 is the stream destination: it parses its back-navigation flags, builds a
            // back handler and two exit handlers from them, and renders StreamRouteContent.
            15 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                // arguments may be null; each flag below then becomes false through its == true
                // test.
                val arguments = backStackEntry.arguments
                val savedStateHandle = backStackEntry.savedStateHandle
                // The result of savedStateHandle.b with false and the key "restoreSourceSelection"
                // is collected as state.
                val restoreState = ComposeRuntime.collectAsState(
                    savedStateHandle.b(false, "restoreSourceSelection"),
                    composer,
                )
                val returnToDetailOnBack =
                    arguments?.getString("returnToDetailOnBack")?.toBooleanStrictOrNull() == true
                val returnToHomeOnBack =
                    arguments?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                val startFromBeginning =
                    arguments?.getString("startFromBeginning")?.toBooleanStrictOrNull() == true
                // The cast throws if the collected value is not a Boolean.
                val restoreSourceSelection = restoreState.value as Boolean
                val composerImpl = composer as ComposerImpl
                // The restorer is keyed on savedStateHandle alone, so it is rebuilt only when the
                // entry supplies a different handle.
                val handleChanged = composerImpl.changed(savedStateHandle)
                var remembered = composerImpl.rememberedValue()
                if (handleChanged || remembered === empty) {
                    remembered = SavedSelectionRestorer(savedStateHandle, 0)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                // Kotlin's or on Booleans does not short-circuit, so all four changed calls run on
                // each composition; with || a true first key would skip the rest and their
                // recorded values would fall out of step.
                val backChanged = composerImpl.changed(arguments) or composerImpl.changed(animatedVisibilityScope) or
                    composerImpl.changed(navController) or composerImpl.changed(returnToHomeOnBack)
                var remembered2 = composerImpl.rememberedValue()
                if (backChanged || remembered2 === empty) {
                    // The back handler closes over arguments, the scope, navController and
                    // returnToHomeOnBack, so a change in any of the four rebuilds it.
                    remembered2 = PlaybackInfoHandler(arguments, animatedVisibilityScope, navController, returnToHomeOnBack)
                    composerImpl.updateRememberedValue(remembered2)
                }
                val function1 = remembered2 as Function0<Unit>
                // Both exit handlers are keyed on the same four values and built from the same
                // arguments, differing only in the last constructor argument, 0 or 1.
                val exitChanged = composerImpl.changed(navController) or composerImpl.changed(returnToDetailOnBack) or
                    composerImpl.changed(returnToHomeOnBack) or composerImpl.changed(startFromBeginning)
                var remembered3 = composerImpl.rememberedValue()
                if (exitChanged || remembered3 === empty) {
                    val exitAction = PlaybackInfoHandler(
                        navController,
                        returnToDetailOnBack,
                        returnToHomeOnBack,
                        startFromBeginning,
                        0,
                    )
                    composerImpl.updateRememberedValue(exitAction)
                    remembered3 = exitAction
                }
                val function2 = remembered3 as Function1<Any?, Unit>
                // The key check is repeated rather than reused, so the second exit handler's
                // rebuild is decided by the changed calls just before it.
                val exitChanged2 = composerImpl.changed(navController) or composerImpl.changed(returnToDetailOnBack) or
                    composerImpl.changed(returnToHomeOnBack) or composerImpl.changed(startFromBeginning)
                var remembered4 = composerImpl.rememberedValue()
                if (exitChanged2 || remembered4 === empty) {
                    val exitAction = PlaybackInfoHandler(
                        navController,
                        returnToDetailOnBack,
                        returnToHomeOnBack,
                        startFromBeginning,
                        1,
                    )
                    composerImpl.updateRememberedValue(exitAction)
                    remembered4 = exitAction
                }
                // The stream screen is built as StreamRouteContent: a pick opens the player through the exit action 0, the
                // auto-play pass's direct flow through 1, and Back is function1. The restore flag and its restorer (function) go to no
                // written part: no line sets restoreSourceSelection true or says what the screen restores.
                StreamRouteContent(navController, remembered3 as PlaybackInfoHandler, remembered4 as PlaybackInfoHandler, function1)(animatedVisibilityScope, backStackEntry, composer, 0)
                return Unit
            }
            // Route 16 renders panelScreen without route 0's painted node, with RouteNavAction
            // kind 8 as the Function0 and NavigationAction kind 14 as the three-argument callback.
            16 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = RouteNavAction(navController, 8)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = NavigationAction(navController, 14)
                    composerImpl.updateRememberedValue(remembered2)
                }
                PanelScreens.panelScreen(null, function, remembered2 as Function3<Any?, Any?, Any?, Unit>, composer, 0)
                return Unit
            }
            // Route 17 is the player destination. Its two remembered callbacks are keyed on both
            // the entry and navController, so showing a different entry rebuilds them.
            17 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(backStackEntry) or composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    // PlaybackLaunchHandler is passed on to PlayerHostContent as a five-argument
                    // function.
                    remembered = PlaybackLaunchHandler(backStackEntry, navController)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function5<Any?, Any?, Any?, Any?, Any?, Unit>
                // changed2 repeats the same two keys for DispatchingAction kind 9, the player's
                // last, no-argument callback; the ActionLambda passed to PlayerHostContent is
                // built inline instead, so it is a new object on every composition.
                val changed2 = composerImpl.changed(backStackEntry) or composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = imageload.DispatchingAction(backStackEntry, navController, 9)
                    composerImpl.updateRememberedValue(remembered2)
                }
                // The player is built as PlayerHostContent over the route's PlayerHost, which reads the entry's arguments and
                // takes the next-episode handler above and the back (DispatchingAction kind 9): the first commit's player screen
                // took four more (EntryNavigationAction kind 2, a SavedSelectionRestorer, ActionLambda kind 29's
                // recommendation opening and CatalogItemRef); a post-play recommendation opens its details through the last.
                PlayerHostContent(hiltViewModel(backStackEntry), composer as h1.o_2, 0, function,
                    app.player.ActionLambda(backStackEntry, navController, 29) as (app.player.PostPlayRecommendation) -> Unit,
                    remembered2 as () -> Unit)
                return Unit
            }
            // Route 18 fetches a SearchViewModel with this entry as owner through a Hilt factory,
            // then passes it to searchScreen with three callbacks kept in three slots.
            18 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                // Two replaceable groups wrap the factory and the lookup and are closed by the two
                // ends after ViewModels.get.
                composerImpl.startReplaceableGroup(1890788296)
                val factory = HiltFactories.createFactory(backStackEntry, composer)
                composerImpl.startReplaceableGroup(1729797275)
                val extras = if (backStackEntry != null) {
                    backStackEntry.defaultViewModelCreationExtras
                } else {
                    CreationExtrasDefaults.EMPTY
                }
                val viewModel = ViewModels.get(SearchViewModel::class.java, backStackEntry, factory, extras, composer)
                composerImpl.end(false)
                composerImpl.end(false)
                val searchViewModel = viewModel as SearchViewModel
                // NavigationAction kinds 4 and 5 fill searchScreen's two Function3 parameters in
                // that order, and HomeNavLambda kind 9 its Function0.
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = NavigationAction(navController, 4)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function3<Any?, Any?, Any?, Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = NavigationAction(navController, 5)
                    composerImpl.updateRememberedValue(remembered2)
                }
                val function1 = remembered2 as Function3<Any?, Any?, Any?, Unit>
                val changed3 = composerImpl.changed(navController)
                var remembered3 = composerImpl.rememberedValue()
                if (changed3 || remembered3 === empty) {
                    remembered3 = HomeNavLambda(navController, 9)
                    composerImpl.updateRememberedValue(remembered3)
                }
                searchScreen(searchViewModel, function, function1, remembered3 as Function0<Unit>, composer, 0)
                return Unit
            }
            // Route 19 reads the code argument, defaulting to an empty string when the arguments
            // are null or lack it, and hands it to codeEntryScreen.
            19 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val code = backStackEntry.arguments?.getString("code") ?: ""
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 13)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    // PartyScreenLambda is a function reference and is cast through KFunction
                    // below.
                    remembered2 = PartyScreenLambda(navController)
                    composerImpl.updateRememberedValue(remembered2)
                }
                // An absent code reaches the screen as "" rather than null; HomeNavLambda kind 13
                // is its Function0 and PartyScreenLambda its one-argument callback.
                codeEntryScreen(
                    code,
                    function,
                    (remembered2 as KFunction<*>) as Function1<Any?, Unit>,
                    null,
                    composer,
                    0,
                )
                return Unit
            }
            // Route 20: dialogScreen with HomeNavLambda kind 4 as its callback.
            20 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 4)
                    composerImpl.updateRememberedValue(remembered)
                }
                DialogScreen.dialogScreen(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            // Route 21 caches HomeNavLambda kind 7 and gives it to ManageProfilesRoute.
            21 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed || remembered2 === empty) {
                    remembered2 = HomeNavLambda(navController, 7)
                    composerImpl.updateRememberedValue(remembered2)
                }
                // The profile screen in management mode is built as the manage-profiles route's ManageProfilesRoute.
                ManageProfilesRoute(remembered2 as Function0<Unit>)
                return Unit
            }
            // Routes 22, 23 and 24 each render one SharingContent screen (sharingScreen,
            // sharingOptions, sharingDetails) with HomeNavLambda kinds 19, 26 and 5 respectively.
            22 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 19)
                    composerImpl.updateRememberedValue(remembered)
                }
                SharingContent.sharingScreen(remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            23 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 26)
                    composerImpl.updateRememberedValue(remembered)
                }
                SharingContent.sharingOptions(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            24 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 5)
                    composerImpl.updateRememberedValue(remembered)
                }
                SharingContent.sharingDetails(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            // Route 25: accountActions with HomeNavLambda kind 20 as its callback.
            25 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 20)
                    composerImpl.updateRememberedValue(remembered)
                }
                ComposableActions.accountActions(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
            // Route 26 fills settingsScreen's three callbacks with HomeNavLambda kinds 16, 17 and
            // 18, in that order, each in its own slot keyed on navController.
            26 -> {
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 16)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                val changed2 = composerImpl.changed(navController)
                var remembered2 = composerImpl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = HomeNavLambda(navController, 17)
                    composerImpl.updateRememberedValue(remembered2)
                }
                val function1 = remembered2 as Function0<Unit>
                val changed3 = composerImpl.changed(navController)
                var remembered3 = composerImpl.rememberedValue()
                if (changed3 || remembered3 === empty) {
                    remembered3 = HomeNavLambda(navController, 18)
                    composerImpl.updateRememberedValue(remembered3)
                }
                SettingsComposables.settingsScreen(function, function1, remembered3 as Function0<Unit>)
                return Unit
            }
            27 -> {
                // Routes 27 and 28 use separate helpers that follow the same remember pattern,
                // comparing against Defaults.DEFAULT directly.
                return renderFirstRoute(p1, p2, p3, p4)
            }
            28 -> {
                return renderSecondRoute(p1, p2, p3, p4)
            }
            else -> {
                // Any routeId outside 0 to 28, negative values included, lands here and renders
                // backStackScreen with HomeNavLambda kind 14.
                val animatedVisibilityScope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int
                val composerImpl = composer as ComposerImpl
                val changed = composerImpl.changed(navController)
                var remembered = composerImpl.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = HomeNavLambda(navController, 14)
                    composerImpl.updateRememberedValue(remembered)
                }
                BackStackLambda.backStackScreen(null, remembered as Function0<Unit>, composer, 0)
                return Unit
            }
        }
    }
}
