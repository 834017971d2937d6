/*
 * Builds two unrelated screens from one Function3 body, picked by variant, which each secondary
 * constructor fixes. Variant 0 draws a full-width row with a fixed-width tab rail listing every
 * FetchFallbackSeasonRatingsContinuation entry. Beside the rail it places a weighted content
 * column holding a header row (title, subtitle, search field, reset and refresh buttons) above a
 * panel that delegates to WorkspacePanelContent. Variant 1 draws one column showing either the
 * cast-member details for the member held in selection or the meta details built from the title,
 * counts and text fields. In both variants, selection is the shared MutableState: remembered
 * callbacks are built around it, and each composition reads it to pick the highlighted tab, the
 * header texts or the panel shown.
 */
package ui2

import app.design.tokens.LayoutTokenDefaults
import actions.SelectLambda
import app.ui.StateResetLambda
import androidx.compose.foundation.layout.b_2
import app.privavia.Capabilities
import app.home.StateSetterCallback
import checks.Preconditions
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaCastMember
import app.state.lambda.ComposableLambdas
import font.FontWeights
import graphics.Colors
import graphics.SolidColor
import icons.AppIcons
import app.collections.SelectableChip
import io.sentry.d2_2
import layout.Arrangement
import layout.ColumnPolicy
import layout.RowPolicy
import layout.RowScope
import layout.WeightModifier
import nodes.KeyHashes
import overlay.PlayerOverlayPanels
import res.Strings
import app.state.Composer
import runtime.ComposerImpl
import runtime.Composers
import app.state.MutableState
import app.state.Updater
import app.ui.settings.SettingsComponents
import ui.Alignments
import ui.BaseModifier
import ui.ModifierMaterializer
import app.state.NodeUpdaters
import vector.ImageVectorBuilder
import widgets.Buttons
import ui.compose.Text
import ui.compose.TextStyles
import widgets.TypographyLocals

// Variant 0 renders the settings workspace; variant 1 renders the player overlay content.
// Both variants share the same slots, holding different values.
class WorkspaceContent private constructor(
    val variant: Int,
    val selection: MutableState<*>,
    val queryOrTitle: Any?,
    val filterOrSubtitle: Any?,
    val uiStateOrDescription: Any?,
    val viewModelOrSecondCount: Any?,
    val panelStateOrFirstCount: Any?,
    val items: List<*>,
    val primaryItemsOrLabel: Any?,
    val secondaryItemsOrCaption: Any?,
    val itemMapOrFooter: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Settings-workspace constructor, which fixes variant 0. It puts uiState into
     * uiStateOrDescription, viewModel into viewModelOrSecondCount and panelState into
     * panelStateOrFirstCount. Branch 0 casts these back from exactly these slots, so the positions
     * must stay in step.
     */
    constructor(
        selection: MutableState<*>,
        searchQuery: MutableState<*>,
        filterState: MutableState<*>,
        viewModel: SysalinTrViewModel,
        uiState: MutableState<*>,
        items: List<*>,
        itemMap: Map<*, *>,
        primaryItems: List<*>,
        secondaryItems: List<*>,
        panelState: MutableState<*>,
    ) : this(
        0, selection, searchQuery, filterState, uiState, viewModel, panelState,
        items, primaryItems, secondaryItems, itemMap,
    )

    /**
     * Overlay constructor, which fixes variant 1. firstCount lands in panelStateOrFirstCount and
     * secondCount in viewModelOrSecondCount, which is why they appear swapped in the argument
     * list. Branch 1 reads them back from those slots and passes firstCount before secondCount.
     */
    constructor(
        title: String?,
        subtitle: String?,
        description: String?,
        firstCount: Int?,
        secondCount: Int?,
        label: String?,
        caption: String?,
        footer: String?,
        items: List<*>,
        selection: MutableState<*>,
    ) : this(
        1, selection, title, subtitle, description, secondCount, firstCount,
        items, label, caption, footer,
    )

    /**
     * start, base and empty are shared by both branches. empty is the marker that a remembered
     * slot holds before anything was stored there, and each callback below is built when it reads
     * that marker.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val start = Alignments.start
        val base = BaseModifier.instance
        val empty = Composers.empty
        when (variant) {
            0 -> {
                // These casts hold only because the first secondary constructor set variant 0 and
                // filled the slots with these types.
                val searchQuery = queryOrTitle as MutableState<*>
                val filterState = filterOrSubtitle as MutableState<*>
                val viewModel = viewModelOrSecondCount as SysalinTrViewModel
                val uiState = uiStateOrDescription as MutableState<*>
                val itemMap = itemMapOrFooter as Map<*, *>
                val primaryItems = primaryItemsOrLabel as List<*>
                val secondaryItems = secondaryItemsOrCaption as List<*>
                val panelState = panelStateOrFirstCount as MutableState<*>
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Same flag test as the dialog content: shouldRender is false only when bit 4 is
                // set and bit 0 is clear.
                val shouldRender = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, shouldRender)) {
                    // Outer row: tab rail on the left, content on the right
                    val rowModifier = b_2.d(base, 1.0f)
                    val rowPolicy = RowPolicy.measurePolicy(Arrangement.spacedBy(28), Alignments.top, composer, 6)
                    val rowKeyHash = impl.compoundKeyHash.hashCode()
                    val rowLocalMap = impl.currentLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = NodeUpdaters.factory
                    impl.startReusableNode()
                    // Every layout node in this branch follows the same steps: open a reusable
                    // node, create it when inserting or reuse it otherwise, then write policy,
                    // local map, key hash and modifier. This outer row stays open until the last
                    // two end(true) calls.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    // The setter references are read once here and reused by every nested node in
                    // this branch.
                    val setMeasurePolicy = NodeUpdaters.setMeasurePolicy
                    Updater.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = NodeUpdaters.setLocalMap
                    Updater.set(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    Updater.set(composer, rowKeyHash, setKeyHash)
                    val deferredUpdate = NodeUpdaters.deferredUpdate
                    Updater.applyDeferred(composer, deferredUpdate)
                    val setModifier = NodeUpdaters.setModifier
                    Updater.set(composer, rowMaterialized, setModifier)

                    // Tab rail column
                    val railModifier = b_2.c(b_2.q(base, 260), 1.0f)
                    val railPolicy = ColumnPolicy.measurePolicy(Arrangement.spacedBy(12), start, composer, 6)
                    val railKeyHash = impl.compoundKeyHash.hashCode()
                    val railLocalMap = impl.currentLocalMap()
                    val railMaterialized = ModifierMaterializer.materialize(composer, railModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, railPolicy, setMeasurePolicy)
                    Updater.set(composer, railLocalMap, setLocalMap)
                    // Here the hash, key setter and deferred update go to KeyHashes.update in one
                    // call, where the row used Updater.set and applyDeferred separately.
                    KeyHashes.update(railKeyHash, composer, setKeyHash, composer, deferredUpdate)
                    Updater.set(composer, railMaterialized, setModifier)
                    val heading = Strings.stringResource(R.string.nuviotr_title, composer)
                    val localTextStyles = TypographyLocals.localTextStyles
                    // The title style is taken from the TextStyles value consumed through
                    // TypographyLocals.localTextStyles at this point in the tree.
                    val titleStyle = (impl.consume(localTextStyles) as TextStyles).title
                    Text.text(
                        heading, null, 0L, 0L, FontWeights.titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502,
                    )
                    // The tab loop runs inside its own replace group, which is closed with
                    // end(false) before the rail node itself is closed.
                    impl.startReplaceGroup(983666269)
                    val tabs = FetchFallbackSeasonRatingsContinuation.entries
                    // Emits one tab button per enum entry, in declaration order, and each
                    // iteration reads and may replace one remembered value for its click callback.
                    for (tab in tabs) {
                        val title = Strings.stringResource(tabTitleRes(tab), composer)
                        // This cast allows null, so a null selection leaves every tab unselected.
                        // The header casts below use the non-null type and fail on null.
                        val selected = (selection.value as FetchFallbackSeasonRatingsContinuation?) == tab
                        // The callback is rebuilt when selection or the tab's ordinal reports a
                        // change. Because `or` does not short-circuit, both changed calls run on
                        // every iteration.
                        val invalid = impl.changed(selection) or impl.changed(tab.ordinal)
                        var onClick = impl.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = SelectLambda(tab, selection, 19)
                            impl.updateRememberedValue(onClick)
                        }
                        val onSelect = onClick as () -> Unit
                        val icon = when (tab) {
                            FetchFallbackSeasonRatingsContinuation.CATALOGS -> AppIcons.catalogsIcon()
                            // Built once and cached for later compositions
                            FetchFallbackSeasonRatingsContinuation.COLLECTIONS -> Capabilities.folderIcon ?: run {
                                // The folder vector uses a 24 by 24 size and viewport, and is
                                // filled with one solid black path before build.
                                val builder = ImageVectorBuilder(
                                    "Filled.Folder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96,
                                )
                                val fill = SolidColor(Colors.black)
                                val path = d2_2(1)
                                path.o(10.0f, 4.0f)
                                path.k(4.0f)
                                path.g(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                                path.m(2.0f, 18.0f)
                                path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                path.l(16.0f)
                                path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                path.s(8.0f)
                                path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                path.l(-8.0f)
                                path.n(-2.0f, -2.0f)
                                path.e()
                                ImageVectorBuilder.addPath(builder, path.b, 0, fill)
                                val built = builder.build()
                                Capabilities.folderIcon = built
                                built
                            }
                            FetchFallbackSeasonRatingsContinuation.PLUGINS -> AppIcons.pluginsIcon()
                        }
                        // Each tab button gets its resolved title, the selected flag, its
                        // remembered click callback and its icon.
                        SettingsComponents.tabButton(title, selected, onSelect, null, null, null, icon, composer, 0, 440)
                    }
                    // end(false) closes the tab replace group, and end(true) then closes the rail
                    // column node.
                    impl.end(false)
                    impl.end(true)

                    // Precondition of weight(1f)
                    val weight = 1.0
                    // weight is the constant 1.0, so weightSign is 1 and none of the three guards
                    // in this branch throws.
                    val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
                    if (weightSign <= 0) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }

                    // Content column
                    val contentModifier = b_2.c(WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true), 1.0f)
                    val contentPolicy = ColumnPolicy.measurePolicy(Arrangement.spacedBy(16), start, composer, 6)
                    val contentKeyHash = impl.compoundKeyHash.hashCode()
                    val contentLocalMap = impl.currentLocalMap()
                    val contentMaterialized = ModifierMaterializer.materialize(composer, contentModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, contentPolicy, setMeasurePolicy)
                    Updater.set(composer, contentLocalMap, setLocalMap)
                    Updater.set(composer, contentKeyHash, setKeyHash)
                    Updater.applyDeferred(composer, deferredUpdate)
                    Updater.set(composer, contentMaterialized, setModifier)

                    // Header row: title, search field and actions
                    val headerModifier = b_2.f(base, 1.0f)
                    // Header spacing is read from LayoutTokenDefaults.tokens rather than a fixed value
                    // like the other arrangements here.
                    val headerPolicy = RowPolicy.measurePolicy(
                        Arrangement.spacedBy(LayoutTokenDefaults.tokens.headerSpacing), Alignments.centerVertically,
                        composer, 48,
                    )
                    val headerKeyHash = impl.compoundKeyHash.hashCode()
                    val headerLocalMap = impl.currentLocalMap()
                    val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, headerPolicy, setMeasurePolicy)
                    Updater.set(composer, headerLocalMap, setLocalMap)
                    KeyHashes.update(headerKeyHash, composer, setKeyHash, composer, deferredUpdate)
                    Updater.set(composer, headerMaterialized, setModifier)
                    // The header texts follow the current tab: title from tabTitleRes and subtitle
                    // from the matching resource. For example, COLLECTIONS gives
                    // nuviotr_collections and nuviotr_collections_subtitle. Both casts fail if
                    // selection holds null.
                    val headerTitle = Strings.stringResource(
                        tabTitleRes(selection.value as FetchFallbackSeasonRatingsContinuation),
                        composer,
                    )
                    val subtitleRes = when (selection.value as FetchFallbackSeasonRatingsContinuation) {
                        FetchFallbackSeasonRatingsContinuation.CATALOGS -> R.string.nuviotr_catalogs_subtitle
                        FetchFallbackSeasonRatingsContinuation.COLLECTIONS -> R.string.nuviotr_collections_subtitle
                        FetchFallbackSeasonRatingsContinuation.PLUGINS -> R.string.nuviotr_plugins_subtitle
                    }
                    val headerSubtitle = Strings.stringResource(subtitleRes, composer)
                    if (weightSign <= 0) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The title block gets its own weight modifier, so it takes the header width
                    // that the search field and buttons leave.
                    SettingsComponents.headerTitle(
                        0, 0, composer, headerTitle, headerSubtitle,
                        WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true),
                    )
                    // The query may be null. The callback that receives new text is rebuilt only
                    // when searchQuery itself reports a change or the slot is still empty.
                    val query = searchQuery.value as String?
                    val queryChanged = impl.changed(searchQuery)
                    var onQueryChange = impl.rememberedValue()
                    if (queryChanged || onQueryChange === empty) {
                        onQueryChange = StateSetterCallback(13, searchQuery)
                        impl.updateRememberedValue(onQueryChange)
                    }
                    SelectableChip.searchField(
                        query, onQueryChange as (Any?) -> Unit, b_2.q(base, 180),
                        Strings.stringResource(R.string.nuviotr_search_placeholder, composer), null, composer, 384, 16,
                    )
                    // The reset callback is built from both states, so a change in either one
                    // rebuilds it; `or` again evaluates both changed calls.
                    val resetChanged = impl.changed(filterState) or impl.changed(searchQuery)
                    var onReset = impl.rememberedValue()
                    if (resetChanged || onReset === empty) {
                        onReset = StateResetLambda(searchQuery as app.state.k1_2<Any?>, filterState as app.state.k1_2<Any?>, 7)
                        impl.updateRememberedValue(onReset)
                    }
                    Buttons.textButton(
                        onReset as () -> Unit, null, false, null, null, null, null, null,
                        ComposableSingletons.resetLabel, composer, 0, 384, 4094,
                    )
                    // changedInstance checks the view model instance, so the bound reference
                    // viewModel::refresh is kept until a different instance arrives.
                    val viewModelChanged = impl.changedInstance(viewModel)
                    var onRefresh = impl.rememberedValue()
                    if (viewModelChanged || onRefresh === empty) {
                        onRefresh = viewModel::refresh
                        impl.updateRememberedValue(onRefresh)
                    }
                    // The third argument is !isLoading, recomputed from uiState on each
                    // composition; uiState must hold a SysalinTrUiState or the cast fails.
                    Buttons.textButton(
                        onRefresh as () -> Unit, null, !(uiState.value as SysalinTrUiState).isLoading, null, null,
                        null, null, null, ComposableSingletons.refreshLabel, composer, 0, 384, 4086,
                    )
                    // Closes the header row, so the panel below becomes the next child of the
                    // content column.
                    impl.end(true)
                    if (weightSign <= 0) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The panel content is a composable lambda remembered under a fixed key. It
                    // wraps WorkspacePanelContent, which gets the lists, map, states and view
                    // model this branch holds.
                    SettingsComponents.panel(
                        WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true), null, null,
                        ComposableLambdas.remember(
                            -1960927549,
                            WorkspacePanelContent(
                                items, itemMap, uiState, viewModel, primaryItems, secondaryItems, selection,
                                panelState,
                            ),
                            composer,
                        ),
                        composer, 3072, 6,
                    )
                    // These two end(true) calls close the content column and then the outer row,
                    // in the reverse of their opening order.
                    impl.end(true)
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Casts back the slots filled by the overlay constructor; each of these values may
                // be null.
                val title = queryOrTitle as String?
                val subtitle = filterOrSubtitle as String?
                val description = uiStateOrDescription as String?
                val firstCount = panelStateOrFirstCount as Int?
                val secondCount = viewModelOrSecondCount as Int?
                val label = primaryItemsOrLabel as String?
                val caption = secondaryItemsOrCaption as String?
                val footer = itemMapOrFooter as String?
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, shouldRender)) {
                    val columnModifier = b_2.d(base, 1.0f)
                    val columnPolicy = ColumnPolicy.measurePolicy(Arrangement.top, start, composer, 6)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val factory = NodeUpdaters.factory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, columnPolicy, NodeUpdaters.setMeasurePolicy)
                    Updater.set(composer, localMap, NodeUpdaters.setLocalMap)
                    Updater.set(composer, keyHash, NodeUpdaters.setKeyHash)
                    Updater.applyDeferred(composer, NodeUpdaters.deferredUpdate)
                    Updater.set(composer, materialized, NodeUpdaters.setModifier)
                    val castState = selection
                    // A selected cast member replaces the details with the member's panel
                    if (castState.value as MetaCastMember? != null) {
                        impl.startReplaceGroup(475343530)
                        val member = castState.value as MetaCastMember
                        // The dismiss callback is stored only when the slot is empty, with no
                        // change check, so it stays the one built around the first castState seen.
                        var onDismiss = impl.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = StateClearLambda(13, castState as app.state.k1_2<*>)
                            impl.updateRememberedValue(onDismiss)
                        }
                        PlayerOverlayPanels.castMemberDetails(member, onDismiss as () -> Unit, composer, 48)
                        impl.end(false)
                    } else {
                        // The two branches use separate replace groups with distinct keys, so each
                        // branch reads only its own remembered callback.
                        impl.startReplaceGroup(475532289)
                        var onCastClick = impl.rememberedValue()
                        if (onCastClick === empty) {
                            // As with dismiss, this callback is stored only once. It is built
                            // around castState, the state that the branch test above reads.
                            onCastClick = StateSetterCallback(22, castState)
                            impl.updateRememberedValue(onCastClick)
                        }
                        val onSelect = onCastClick as (Any?) -> Unit
                        PlayerOverlayPanels.metaDetails(
                            title, subtitle, description, firstCount, secondCount, label, caption, footer, items,
                            onSelect, composer, 805306368,
                        )
                        impl.end(false)
                    }
                    // Closes the column node after whichever replace group ran.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Maps each tab to its title resource. The when is exhaustive, so adding an enum entry needs a
     * new case here and in the subtitle and icon whens above.
     */
    private fun tabTitleRes(tab: FetchFallbackSeasonRatingsContinuation): Int =
        when (tab) {
            FetchFallbackSeasonRatingsContinuation.CATALOGS -> R.string.nuviotr_catalogs
            FetchFallbackSeasonRatingsContinuation.COLLECTIONS -> R.string.nuviotr_collections
            FetchFallbackSeasonRatingsContinuation.PLUGINS -> R.string.nuviotr_plugins
        }
}
