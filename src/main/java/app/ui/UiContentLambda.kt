/*
 * Packs many unrelated three-argument callbacks into one class: an integer kind picks the
 * behavior, and five untyped fields hold the values that behavior captured. Most kinds are
 * composable bodies that receive a scope, the composer and a changed-flags Int, then either run or
 * skip to the end of their group. Kind 0 is a key handler that returns a Boolean, and kind 4 is a
 * plain click handler that takes three Strings. Composable kinds emit layout nodes through a fixed
 * create-or-reuse sequence and cache callbacks in remembered slots, so each branch must make those
 * calls in the same order on every composition. What each field means is set only by the casts at
 * the top of each branch, so an instance built with the wrong kind or argument order fails with a
 * ClassCastException when invoked.
 */
package app.ui

import app.design.tokens.ThemeRadiiDefaults
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import ui2.StateSetter as FocusSetter
import addons.AddonConfirmContent
import addons.AddonConfirmState
import android.view.KeyEvent
import androidx.compose.foundation.layout.b_2
import animation.AnimatedScope
import blocks.SemanticsBlock
import callbacks.RetryCallback
import coil3.compose.AsyncImagePainter
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.domain.model.PosterShape
import common.EntityPairAction
import common.PlaceholderContent
import compat.ResourceComposables
import components.BooleanSetter
import components.CardDimensions
import components.DepthStyleLocals
import components.LandscapeLocals
import components.LoadingIndicators
import feedback.ErrorStates
import focus.FocusModifiers
import focus.FocusRequester
import foundation.FoundationModifiers
import foundation.ScrollState
import graphics.ColorConstants
import graphics.SolidColor
import grid.LazyGridItemScope
import handlers.EntityAction
import app.home.HomeUiState
import app.home.HomeViewModel
import home.TextUpdate
import input.KeyEventModifiers
import kotlinx.coroutines.internal.a_2
import app.state.lambda.ComposableLambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.BoxScope
import layout.ColumnPolicies
import layout.ColumnScope
import layout.LayoutHelpers
import layout.RowPolicies
import lazy.LazyItemScope
import lazy.LazyListStates
import library.LibraryAction
import library.LibraryContent
import library.LibraryUiState
import app.library.ui.LibraryViewModel
import library.QueryUpdater
import library.StatePairUpdater
import material.Border
import material.ButtonDefaults
import material.CardDefaults
import material.SurfaceComposables
import material.TextComposables
import material.Typography
import material.TypographyLocals
import modifier.Alignments
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierCompanion
import modifier.ModifierMaterializer
import node.UiNodeHooks
import outline.Outlines
import painting.Painter
import person.PersonError
import person.PersonLoaded
import person.PersonLoading
import app.person.PersonScreens
import person.PersonUiState
import person.PersonViewModel
import platform.KeyboardController
import player.KeyCallback
import app.player.PlayerUiState
import app.player.PlayerViewModel
import player.SyncAdjustAction
import player.SyncControl
import player.SyncOverlay
import plugins.ButtonSemantics
import plugins.PluginConfirmContent
import plugins.PluginConfirmState
import app.state.Composer
import runtime.ComposerConstants
import app.state.ComposerImpl
import app.state.IntState
import app.state.MutableLongState
import app.state.MutableState
import runtime.RuntimeHelpers
import app.state.State
import semantics.SemanticsModifiers
import settings.FieldKeyFilters
import settings.HideKeyboardAction
import settings.LabelContent
import settings.PrivaViaAuthState
import settings.QrAuthContent
import settings.ScrollIndicators
import settings.SettingsEntry
import settings.SettingsModel
import settings.SettingsRows
import settings.SettingsSelectAction
import settings.SimklAuthState
import settings.StateAction
import settings.TextChangeHandler
import settings.TraktAuthState
import shape.RoundedShape
import shape.Shapes
import shared.SharedState
import text.TextStyle
import textfield.KeyboardActions
import textfield.KeyboardOptions
import textfield.TextFields
import app.design.tokens.AppColors
import theme.BorderTokens
import app.design.tokens.Theme
import theme.ThemeLocals
import tmdb.TmdbEntityFailed
import tmdb.TmdbEntityLoaded
import tmdb.TmdbEntityState
import tmdb.TmdbEntityViewModel
import tmdbui.TmdbEntityContent

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Implements Function3 so one object can be passed wherever a three-argument lambda is expected;
 * invoke dispatches on kind. The meaning of the three Any? parameters and of the Any? result
 * changes per kind: composable kinds return Unit, while kind 0 returns a Boolean.
 */
class UiContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch taken in invoke. Kinds 0 to 15 each have their own case. Any other value
     * falls to the else branch, which renders a person screen; this includes the 16 set by the
     * PersonViewModel constructor.
     */
    @JvmField
    val kind: Int

    /**
     * first through fifth are captured values whose real type depends on kind. Every branch and
     * helper casts them on entry, so the declared Any? gives no type checking. The constructors
     * fix only which field each argument lands in, not what it must be.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    constructor(
        kind: Int,
        fourth: MutableState<Any?>,
        fifth: MutableState<Any?>,
        first: Any?,
        second: Any?,
        third: Any?,
    ) {
        // General overload used when fourth and fifth are both MutableState. Here kind is the
        // first parameter, while the other generic overloads take it last.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixes kind 6, the text field that submits on Enter. onSubmit goes into second and label into
     * third, which is exactly how the kind 6 branch casts them back.
     */
    constructor(
        focusRequester: FocusRequester,
        onSubmit: Function0<*>,
        textState: MutableState<Any?>,
        focusedState: MutableState<Any?>,
        label: String,
    ) {
        kind = 6
        first = focusRequester
        second = onSubmit
        fourth = textState
        fifth = focusedState
        third = label
    }

    /**
     * Fixes kind 9. The linked state goes into first, the focus requester into second and the
     * keyboard controller into third, matching the casts in renderTextFieldCard.
     */
    constructor(
        focusRequester: FocusRequester,
        keyboardController: KeyboardController,
        textState: MutableState<Any?>,
        focusedState: MutableState<Any?>,
        linkedState: MutableState<Any?>,
    ) {
        kind = 9
        second = focusRequester
        third = keyboardController
        fourth = textState
        fifth = focusedState
        first = linkedState
    }

    /**
     * Generic overload in which only fourth is typed. Its parameter order differs from the next
     * two overloads, so a caller must read the parameter list of the overload actually chosen to
     * know which field each argument fills.
     */
    constructor(
        fifth: Any?,
        first: Any?,
        fourth: MutableState<Any?>,
        second: Any?,
        third: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.fifth = fifth
        this.first = first
        this.fourth = fourth
        this.second = second
        this.third = third
    }

    /**
     * Same five fields in yet another order, with the typed fourth value given as the fifth
     * argument. These overloads differ only in where MutableState sits, so the static argument
     * types at the call site decide which one is used.
     */
    constructor(
        fifth: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: MutableState<Any?>,
        kind: Int,
    ) {
        this.kind = kind
        this.fifth = fifth
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fully untyped overload: any value can go into any slot, and a mismatch shows up only as a
     * ClassCastException inside invoke for that kind.
     */
    constructor(
        fourth: Any?,
        fifth: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.fourth = fourth
        this.fifth = fifth
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind 16, which reaches the else branch of invoke. The view model goes into fifth, the
     * expanded state into fourth and the item-click callback into first.
     */
    constructor(
        viewModel: PersonViewModel,
        expandedState: MutableState<Any?>,
        onItemClick: Function3<*, *, *, *>,
        secondState: MutableState<Any?>,
        thirdState: MutableState<Any?>,
    ) {
        kind = 16
        fifth = viewModel
        fourth = expandedState
        first = onItemClick
        second = secondState
        third = thirdState
    }

    /**
     * Dispatches on kind. For composable kinds, p1 is the receiver scope, p2 the composer and p3
     * the changed bit flags. Kind 0 receives three Ints and returns whether it handled the key.
     * Kind 4 receives an id, a type and an addon base URL. Most longer branches are moved into
     * private helpers that read the same five fields.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> handleStartGuardPress(p1 as Int, p2 as Int, p3 as Int)
            // Library screen body. It reads a LibraryUiState snapshot, builds or reuses its
            // callbacks, and passes everything to LibraryContent.render in one call.
            1 -> {
                val searchFocusRequester = first as FocusRequester
                val gridFocusRequester = second as FocusRequester
                val viewModel = third as LibraryViewModel
                val uiState: State<Any?> = fourth as MutableState<Any?>
                val queryState = fifth as MutableState<Any?>
                val itemScope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val impl = composer as ComposerImpl
                // The second argument is false only when bit 16 is set and bit 1 is clear. For
                // example, changed = 16 gives 16 and 0x11 = 16, so false; changed = 17 or changed
                // = 0 gives true. With the low bit, this lets the composer decide whether to run
                // the body or jump to skipToGroupEnd.
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Every field is read through uiState.value, which must hold a LibraryUiState.
                    // queryState must hold a String or null, or the cast below fails.
                    val sourceMode: LibrarySourceMode = (uiState.value as LibraryUiState).sourceMode
                    val items = (uiState.value as LibraryUiState).items
                    val listTabs = (uiState.value as LibraryUiState).listTabs
                    val typeOptions = (uiState.value as LibraryUiState).typeTabs
                    val sortOptions = (uiState.value as LibraryUiState).availableSortOptions
                    val genreOptions = (uiState.value as LibraryUiState).genreTabs
                    val selectedListKey = (uiState.value as LibraryUiState).selectedListTabKey
                    val selectedType = (uiState.value as LibraryUiState).selectedTypeTab
                    val selectedSort = (uiState.value as LibraryUiState).sortOption
                    val errorMessage = (uiState.value as LibraryUiState).error
                    val infoMessage = (uiState.value as LibraryUiState).message
                    val syncStatus = (uiState.value as LibraryUiState).quickFilter
                    val query = queryState.value as String?
                    var queryUpdater = impl.rememberedValue()
                    val empty = ComposerConstants.empty
                    if (queryUpdater === empty) {
                        queryUpdater = QueryUpdater(1, queryState)
                        impl.updateRememberedValue(queryUpdater)
                    }
                    val onQueryChange = queryUpdater as Function2<*, *, *>
                    // Each LibraryAction is keyed on the view model's identity, so a new view
                    // model instance rebuilds all six. The six differ only in their trailing
                    // number, 2 to 7. Every changedInstance check and remember slot is positional,
                    // so adding, removing or reordering one of these blocks shifts every slot
                    // after it.
                    val sourceModeChanged = impl.changedInstance(viewModel)
                    var sourceModeAction = impl.rememberedValue()
                    if (sourceModeChanged || sourceModeAction === empty) {
                        sourceModeAction = LibraryAction(viewModel, queryState, 2)
                        impl.updateRememberedValue(sourceModeAction)
                    }
                    val onSourceModeChange = sourceModeAction as Function1<*, *>
                    val listChanged = impl.changedInstance(viewModel)
                    var listAction = impl.rememberedValue()
                    if (listChanged || listAction === empty) {
                        listAction = LibraryAction(viewModel, queryState, 3)
                        impl.updateRememberedValue(listAction)
                    }
                    val onListSelect = listAction as Function1<*, *>
                    val typeChanged = impl.changedInstance(viewModel)
                    var typeAction = impl.rememberedValue()
                    if (typeChanged || typeAction === empty) {
                        typeAction = LibraryAction(viewModel, queryState, 4)
                        impl.updateRememberedValue(typeAction)
                    }
                    val onTypeSelect = typeAction as Function1<*, *>
                    val sortChanged = impl.changedInstance(viewModel)
                    var sortAction = impl.rememberedValue()
                    if (sortChanged || sortAction === empty) {
                        sortAction = LibraryAction(viewModel, queryState, 5)
                        impl.updateRememberedValue(sortAction)
                    }
                    val onSortSelect = sortAction as Function1<*, *>
                    val itemChanged = impl.changedInstance(viewModel)
                    var itemAction = impl.rememberedValue()
                    if (itemChanged || itemAction === empty) {
                        itemAction = LibraryAction(viewModel, queryState, 6)
                        impl.updateRememberedValue(itemAction)
                    }
                    val onItemClick = itemAction as Function1<*, *>
                    val itemLongChanged = impl.changedInstance(viewModel)
                    var itemLongAction = impl.rememberedValue()
                    if (itemLongChanged || itemLongAction === empty) {
                        itemLongAction = LibraryAction(viewModel, queryState, 7)
                        impl.updateRememberedValue(itemLongAction)
                    }
                    LibraryContent.render(
                        sourceMode, items, listTabs, typeOptions, sortOptions, genreOptions, selectedListKey,
                        selectedType, selectedSort, errorMessage, infoMessage, syncStatus, searchFocusRequester,
                        gridFocusRequester, query, onQueryChange, onSourceModeChange, onListSelect, onTypeSelect,
                        onSortSelect, onItemClick, itemLongAction as Function1<*, *>, composer, 0,
                    )
                } else {
                    // On the skip path nothing is read or remembered, and content emitted earlier
                    // stays as it was.
                    impl.skipToGroupEnd()
                }
                Unit
            }
            // Subtitle sync overlay. Unlike the other composable kinds it never checks p3 or
            // shouldExecute, so the whole body runs each time it is invoked.
            2 -> {
                val viewModel = first as PlayerViewModel
                val primaryFocusRequester = second as FocusRequester
                val secondaryFocusRequester = third as FocusRequester
                val playerState: State<Any?> = fourth as MutableState<Any?>
                val selectedControl = fifth as MutableState<Any?>
                val visibilityScope = p1 as AnimatedScope
                val composer = p2 as Composer
                val empty = ComposerConstants.empty
                val syncOffset = (playerState.value as PlayerUiState).subtitleDelayMs
                // The three Booleans compare the same selected control with RESET, SYNC_LINE and
                // SLIDER, so at most one is true. Any other SyncControl value leaves all three
                // false.
                val resetSelected = selectedControl.value as SyncControl == SyncControl.RESET
                val lineSelected = selectedControl.value as SyncControl == SyncControl.SYNC_LINE
                val sliderSelected = selectedControl.value as SyncControl == SyncControl.SLIDER
                val impl = composer as ComposerImpl
                // The two adjust actions are keyed on the view model instance and differ only by
                // the 0 and 1 they carry.
                val firstChanged = impl.changedInstance(viewModel)
                var firstAction = impl.rememberedValue()
                if (firstChanged || firstAction === empty) {
                    firstAction = SyncAdjustAction(viewModel, selectedControl, 0)
                    impl.updateRememberedValue(firstAction)
                }
                val onFirstAdjust = firstAction as Function0<*>
                val secondChanged = impl.changedInstance(viewModel)
                var secondAction = impl.rememberedValue()
                if (secondChanged || secondAction === empty) {
                    secondAction = SyncAdjustAction(viewModel, selectedControl, 1)
                    impl.updateRememberedValue(secondAction)
                }
                val onSecondAdjust = secondAction as Function0<*>
                // These two setters are remembered without a key, so each keeps the
                // selectedControl captured on first composition. They depend on that state object
                // staying the same for as long as the slot exists.
                var lineAction = impl.rememberedValue()
                if (lineAction === empty) {
                    lineAction = FocusSetter(14, selectedControl as app.state.k1_2<Any?>)
                    impl.updateRememberedValue(lineAction)
                }
                val onLineFocus = lineAction as Function0<*>
                var sliderAction = impl.rememberedValue()
                if (sliderAction === empty) {
                    sliderAction = FocusSetter(15, selectedControl as app.state.k1_2<Any?>)
                    impl.updateRememberedValue(sliderAction)
                }
                // subtitleDelayMs from the player state is passed as the current offset, together
                // with the three selection flags and the four callbacks built above.
                SyncOverlay.render(
                    syncOffset, resetSelected, lineSelected, sliderSelected, onFirstAdjust, onSecondAdjust,
                    primaryFocusRequester, secondaryFocusRequester, onLineFocus, sliderAction as Function0<*>,
                    composer, 920125440,
                )
                Unit
            }
            // Plugin change confirmation. It lays out a padded, centred column with a title and
            // subtitle, a scrollable panel listing added and removed plugins, a total line, and
            // then either a spinner or Cancel and Confirm buttons.
            3 -> {
                val base = ModifierCompanion.instance
                val state = fourth as PluginConfirmState
                val scrollState = fifth as ScrollState
                val onCancel = first as Function0<*>
                val confirmFocusRequester = second as FocusRequester
                val onConfirm = third as Function0<*>
                val surfaceScope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val impl = composer as ComposerImpl
                val nodeOwner = impl.nodeOwner
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = LayoutTokenDefaults.tokens
                    val outerPadding = spacing.xxl
                    val sectionGap = spacing.lg
                    // The outer column is padded by the xxl token. sectionGap (lg) separates the
                    // subtitle from the panel and also pads the inside of the panel.
                    val columnModifier = LayoutHelpers.padding(base, outerPadding)
                    val centerHorizontally = Alignments.centerHorizontally
                    val top = Arrangements.top
                    val columnPolicy = ColumnPolicies.columnPolicy(top, centerHorizontally, composer, 48)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val nodeFactory = UiNodeHooks.nodeFactory
                    // Emits a layout node. On first composition (inserting) a node is created from
                    // the factory; on later passes the existing node is reused. The setters that
                    // follow attach the measure policy, the composition locals, the key hash and
                    // the materialized modifier. The node stays open until a matching end(true).
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = UiNodeHooks.setMeasurePolicy
                    RuntimeHelpers.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = UiNodeHooks.setLocalMap
                    RuntimeHelpers.set(composer, localMap, setLocalMap)
                    val setKeyHash = UiNodeHooks.setKeyHash
                    RuntimeHelpers.set(composer, keyHash, setKeyHash)
                    val keyHashHook = UiNodeHooks.keyHashHook
                    RuntimeHelpers.updateKeyHash(composer, keyHashHook)
                    val setModifier = UiNodeHooks.setModifier
                    RuntimeHelpers.set(composer, materialized, setModifier)
                    // Title text in the headline style and the textPrimary colour, both taken from
                    // the composition locals.
                    val title = ResourceComposables.stringResource(R.string.plugin_confirm_title, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    val headlineStyle = (impl.consume(typographyLocal) as Typography).headline
                    val colorsLocal = ThemeProvider.LocalPalette
                    TextComposables.text(
                        title, null, (impl.consume(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, headlineStyle, composer, 0, 0, 65530,
                    )
                    val subtitle = a_2.i(base, spacing.xl, composer, R.string.plugin_confirm_subtitle, composer)
                    val bodyStyle = (impl.consume(typographyLocal) as Typography).body
                    TextComposables.text(
                        subtitle, null, (impl.consume(colorsLocal) as AppColors).textSecondary, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530,
                    )
                    LayoutHelpers.spacer(composer, b_2.h(base, sectionGap))
                    // The panel behind the list is drawn in surfaceVariant with rounded corners
                    // from the md radius.
                    val scrollBoxModifier = FoundationModifiers.background(
                        b_2.i(b_2.f(base, 1.0f), 0.0f, 320f, 1),
                        (impl.consume(colorsLocal) as AppColors).surfaceVariant,
                        Shapes.rounded(ThemeRadiiDefaults.defaultRadii.md),
                    )
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val boxKeyHash = impl.compoundKeyHash.hashCode()
                    val boxLocalMap = impl.currentCompositionLocalMap()
                    val boxMaterialized = ModifierMaterializer.materialize(composer, scrollBoxModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.set(composer, boxPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, boxLocalMap, setLocalMap)
                    Outlines.setAndUpdateKeyHash(boxKeyHash, composer, setKeyHash, composer, keyHashHook)
                    RuntimeHelpers.set(composer, boxMaterialized, setModifier)
                    // The inner column scrolls vertically with the ScrollState passed in by the
                    // caller, so the scroll position is held outside this body.
                    val scrollModifier = FoundationModifiers.verticalScroll(
                        LayoutHelpers.padding(b_2.f(base, 1.0f), sectionGap), scrollState, true,
                    )
                    val listPolicy = ColumnPolicies.columnPolicy(top, Alignments.start, composer, 0)
                    val listKeyHash = impl.compoundKeyHash.hashCode()
                    val listLocalMap = impl.currentCompositionLocalMap()
                    val listMaterialized = ModifierMaterializer.materialize(composer, scrollModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.set(composer, listPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, listLocalMap, setLocalMap)
                    Outlines.setAndUpdateKeyHash(listKeyHash, composer, setKeyHash, composer, keyHashHook)
                    RuntimeHelpers.set(composer, listMaterialized, setModifier)
                    // added and removed must be collections of Strings, because the loops below
                    // cast them to List<String>.
                    val added = state.added
                    val removed = state.removed
                    // Each section gets its own replace group with a distinct key. The else branch
                    // also opens and closes a group, so both outcomes leave exactly one group
                    // here. This lets the composer drop the old section's slots when a list goes
                    // from empty to non-empty or back.
                    if (!(added as Collection<*>).isEmpty()) {
                        impl.startReplaceGroup(-2086783262)
                        val header = ResourceComposables.stringResource(R.string.plugin_confirm_added, composer)
                        val labelStyle = (impl.consume(typographyLocal) as Typography).label
                        val successColor = (impl.consume(colorsLocal) as AppColors).success
                        TextComposables.text(
                            header, LayoutHelpers.paddingSides(b_2.f(base, 1.0f), 0.0f, 0.0f, 0.0f, spacing.sm, 7),
                            successColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0,
                            0, 65528,
                        )
                        // The loop gets its own group, so a change in the number of plugins
                        // affects only the slots inside it.
                        impl.startReplaceGroup(1179626687)
                        for (plugin in added as List<String>) {
                            // Example: a plugin "foo" is shown as "+ foo" in the success colour
                            // and caption style, padded with the md and xs tokens.
                            val line = Outlines.concat("+ ", plugin)
                            val captionStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                            val lineColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).success
                            val lineModifier = b_2.f(base, 1.0f)
                            val lineSpacing = LayoutTokenDefaults.tokens
                            TextComposables.text(
                                line, LayoutHelpers.paddingSides(lineModifier, lineSpacing.md, 0.0f, 0.0f, lineSpacing.xs, 6),
                                lineColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer,
                                0, 0, 65528,
                            )
                        }
                        // First closes the loop group. Then a spacer of md separates this section
                        // from the next, and finally the section group is closed.
                        impl.end(false)
                        LayoutHelpers.spacer(composer, b_2.h(base, LayoutTokenDefaults.tokens.md))
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-2085641594)
                        impl.end(false)
                    }
                    // Mirrors the added section, using the error colour and a "- " prefix for each
                    // removed plugin.
                    if (!(removed as Collection<*>).isEmpty()) {
                        impl.startReplaceGroup(-2085535326)
                        val header = ResourceComposables.stringResource(R.string.plugin_confirm_removed, composer)
                        val labelStyle = (impl.consume(TypographyLocals.localTypography) as Typography).label
                        val errorColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).error
                        TextComposables.text(
                            header,
                            LayoutHelpers.paddingSides(b_2.f(base, 1.0f), 0.0f, 0.0f, 0.0f, LayoutTokenDefaults.tokens.sm, 7),
                            errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
                            65528,
                        )
                        impl.startReplaceGroup(1179667005)
                        for (plugin in removed as List<String>) {
                            val line = Outlines.concat("- ", plugin)
                            val captionStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                            val lineColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).error
                            val lineModifier = b_2.f(base, 1.0f)
                            val lineSpacing = LayoutTokenDefaults.tokens
                            TextComposables.text(
                                line, LayoutHelpers.paddingSides(lineModifier, lineSpacing.md, 0.0f, 0.0f, lineSpacing.xs, 6),
                                lineColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer,
                                0, 0, 65528,
                            )
                        }
                        impl.end(false)
                        LayoutHelpers.spacer(composer, b_2.h(base, LayoutTokenDefaults.tokens.md))
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-2084393658)
                        impl.end(false)
                    }
                    // The no-changes text appears only when both lists are empty. If added is []
                    // and removed is [], this text is all the panel shows. If added is ["a"], the
                    // text is hidden.
                    if (added.isEmpty() && removed.isEmpty()) {
                        impl.startReplaceGroup(-2084252205)
                        val noChanges = ResourceComposables.stringResource(R.string.plugin_confirm_no_changes, composer)
                        val noChangesStyle = (impl.consume(TypographyLocals.localTypography) as Typography).body
                        TextComposables.text(
                            noChanges, null, (impl.consume(ThemeProvider.LocalPalette) as AppColors).textSecondary, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, noChangesStyle, composer, 0, 0, 65530,
                        )
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-2083962138)
                        impl.end(false)
                    }
                    // The two end(true) calls close the scrolling column node and then the panel
                    // box node, in reverse order of opening.
                    impl.end(true)
                    impl.end(true)
                    // The total counts state.plugins, not added plus removed. With five plugins
                    // and one added, the line is formatted with 5.
                    val total = ResourceComposables.formattedStringResource(
                        R.string.plugin_confirm_total, arrayOf<Any?>(state.plugins.size), composer,
                    )
                    val totalStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                    val themeColorsLocal = ThemeProvider.LocalPalette
                    val tertiaryColor = (impl.consume(themeColorsLocal) as AppColors).textTertiary
                    TextComposables.text(
                        total, b_2.f(base, 1.0f), tertiaryColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        totalStyle, composer, 48, 0, 65528,
                    )
                    val tokens = LayoutTokenDefaults.tokens
                    val bottomGap = tokens.xxl
                    val borderWidth = tokens.xs
                    LayoutHelpers.spacer(composer, b_2.h(base, bottomGap))
                    // While saving, a spinner takes the place of the whole button row, so neither
                    // callback can be triggered during the save.
                    if (state.saving) {
                        impl.startReplaceGroup(-1824679503)
                        LoadingIndicators.spinner(b_2.n(base, 36f), 0L, composer, 6, 2)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-1824480204)
                        val startArrangement = Arrangements.horizontalStart
                        val rowPolicy = RowPolicies.rowPolicy(
                            Arrangements.spacedBy(tokens.xl), Alignments.centerVertically, composer, 0,
                        )
                        val rowKeyHash = impl.compoundKeyHash.hashCode()
                        val rowLocalMap = impl.currentCompositionLocalMap()
                        val rowMaterialized = ModifierMaterializer.materialize(composer, base)
                        val rowFactory = UiNodeHooks.nodeFactory
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(rowFactory)
                        } else {
                            impl.useNode()
                        }
                        RuntimeHelpers.set(composer, rowPolicy, UiNodeHooks.setMeasurePolicy)
                        RuntimeHelpers.set(composer, rowLocalMap, UiNodeHooks.setLocalMap)
                        RuntimeHelpers.set(composer, rowKeyHash, UiNodeHooks.setKeyHash)
                        RuntimeHelpers.updateKeyHash(composer, UiNodeHooks.keyHashHook)
                        RuntimeHelpers.set(composer, rowMaterialized, UiNodeHooks.setModifier)
                        // Both semantics blocks are remembered once with no key: ButtonSemantics 0
                        // goes to Cancel and 1 to Confirm.
                        var cancelSemantics = impl.rememberedValue()
                        val empty = ComposerConstants.empty
                        if (cancelSemantics === empty) {
                            cancelSemantics = ButtonSemantics(0)
                            impl.updateRememberedValue(cancelSemantics)
                        }
                        val cancelModifier = SemanticsModifiers.semantics(base, false, cancelSemantics as Function1<*, *>)
                        val cancelColors = ButtonDefaults.colors(
                            (impl.consume(themeColorsLocal) as AppColors).surfaceVariant, 0L,
                            (impl.consume(themeColorsLocal) as AppColors).focusedSurface, 0L, composer, 0, 250,
                        )
                        val glowLocal = ThemeLocals.localGlow
                        val cancelBorder = ButtonDefaults.border(
                            null,
                            Border((impl.consume(glowLocal) as BorderTokens).borderStroke(borderWidth, 1.0f), Shapes.pill(), 2),
                            composer, 29,
                        )
                        SurfaceComposables.button(
                            onCancel, cancelModifier, null, false, 0.0f, ButtonDefaults.shape(Shapes.pill(), composer, 30),
                            cancelColors, null, cancelBorder, null, null, PluginConfirmContent.cancelLabel, composer, 0,
                            48, 1692,
                        )
                        // Only the Confirm button has confirmFocusRequester attached, so a focus
                        // request from the caller lands on Confirm.
                        val confirmFocusModifier = FocusModifiers.focusRequester(base, confirmFocusRequester)
                        var confirmSemantics = impl.rememberedValue()
                        if (confirmSemantics === empty) {
                            confirmSemantics = ButtonSemantics(1)
                            impl.updateRememberedValue(confirmSemantics)
                        }
                        val confirmModifier = SemanticsModifiers.semantics(
                            confirmFocusModifier, false, confirmSemantics as Function1<*, *>,
                        )
                        val confirmColors = ButtonDefaults.colors(
                            (impl.consume(themeColorsLocal) as AppColors).primary, 0L,
                            (impl.consume(themeColorsLocal) as AppColors).primaryFocused, 0L, composer, 0, 250,
                        )
                        val confirmBorder = ButtonDefaults.border(
                            null,
                            Border((impl.consume(glowLocal) as BorderTokens).borderStroke(borderWidth, 1.0f), Shapes.pill(), 2),
                            composer, 29,
                        )
                        SurfaceComposables.button(
                            onConfirm, confirmModifier, null, false, 0.0f,
                            ButtonDefaults.shape(Shapes.pill(), composer, 30), confirmColors, null, confirmBorder, null,
                            null, PluginConfirmContent.confirmLabel, composer, 0, 48, 1692,
                        )
                        // end(true) closes the button row node, and end(false) closes the replace
                        // group for the non-saving branch.
                        impl.end(true)
                        impl.end(false)
                    }
                    // Closes the outer column node opened at the top of this branch.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            // Handles opening an item from the home screen. It takes an id, a type and an addon
            // base URL as Strings and returns Unit without composing anything.
            4 -> {
                val onPendingConsumed = first as Function1<Any?, Any?>
                val viewModel = second as HomeViewModel
                val onOpen = third as Function3<Any?, Any?, Any?, Any?>
                val pendingState = fourth as MutableState<Any?>
                val homeState: State<Any?> = fifth as MutableState<Any?>
                val id = p1 as String
                val type = p2 as String
                val addonBaseUrl = p3 as String
                // Any pending value is passed to onPendingConsumed exactly once before it is
                // cleared.
                val pending = pendingState.value as String?
                if (pending != null) {
                    onPendingConsumed.invoke(pending)
                }
                // The pending state is cleared in every case, so a second open with no new pending
                // value passes nothing to onPendingConsumed.
                pendingState.value = null
                val rows = (homeState.value as HomeUiState).catalogRows as Iterable<*>
                // Collects every row's items into one list in row order. Rows are searched first,
                // so an id present both in a row and among the featured items resolves to the row
                // item. If the id appears in several rows, the earliest row wins.
                val allItems = ArrayList<MetaPreview>()
                for (row in rows as Iterable<CatalogRow>) {
                    allItems.addAll(row.items)
                }
                var preview: MetaPreview? = allItems.firstOrNull { it.id == id }
                // Featured items are searched only when no catalog row holds the id. If neither
                // has it, preview stays null.
                if (preview == null) {
                    preview = ((homeState.value as HomeUiState).featuredItems as Iterable<*>)
                        .firstOrNull { (it as MetaPreview).id == id } as MetaPreview?
                }
                val backdropUrl = preview?.backdropUrl
                // pendingBackdropUrl is overwritten even with null, so an item without a preview
                // or backdrop clears any earlier pending value. lastBackdropUrl changes only for a
                // non-blank URL. For example, a backdrop of "  " sets the pending value to "  "
                // and leaves the last value as it was.
                SharedState.pendingBackdropUrl = backdropUrl
                if (backdropUrl != null && !backdropUrl.isBlank()) {
                    SharedState.lastBackdropUrl = backdropUrl
                }
                // onItemOpened runs before onOpen receives the id, type and addon base URL.
                viewModel.onItemOpened(id)
                onOpen.invoke(id, type, addonBaseUrl)
                Unit
            }
            // Settings group body: a full-size box holding a lazy list of settings entries and a
            // scroll indicator that shares the list's state.
            5 -> {
                val firstState: State<Any?> = fifth as State<Any?>
                val model = first as SettingsModel
                val focusRequester = second as FocusRequester
                val secondState = third as State<Any?>
                val editState = fourth as MutableState<Any?>
                val groupScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The list state is remembered inside this body, so it belongs to this slot
                    // rather than to the caller.
                    val listState = LazyListStates.rememberListState(0, 0, composer, 0, 3)
                    val base = ModifierCompanion.instance
                    val boxModifier = b_2.d(base, 1.0f)
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val nodeFactory = UiNodeHooks.nodeFactory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.set(composer, boxPolicy, UiNodeHooks.setMeasurePolicy)
                    RuntimeHelpers.set(composer, localMap, UiNodeHooks.setLocalMap)
                    RuntimeHelpers.set(composer, keyHash, UiNodeHooks.setKeyHash)
                    RuntimeHelpers.updateKeyHash(composer, UiNodeHooks.keyHashHook)
                    RuntimeHelpers.set(composer, materialized, UiNodeHooks.setModifier)
                    // The list's content padding is non-zero on only one of its four sides (md),
                    // and its items are spaced by 10.
                    val listModifier = b_2.d(base, 1.0f)
                    val contentPadding = LayoutHelpers.paddingValuesSides(0.0f, 0.0f, 0.0f, LayoutTokenDefaults.tokens.md, 7)
                    val arrangement = Arrangements.spacedBy(10f)
                    // Uses the non-short-circuit or, so all four checks run on every pass. Each
                    // changed call reads its own slot, and with || a true result would skip the
                    // later reads and misalign every slot after it. The list content is rebuilt
                    // when either state, the model instance or the focus requester changes.
                    val inputsChanged = impl.changed(firstState) or impl.changedInstance(model) or
                        impl.changed(focusRequester) or impl.changed(secondState)
                    var content = impl.rememberedValue()
                    if (inputsChanged || content === ComposerConstants.empty) {
                        content = SettingsListContent(model, firstState, focusRequester, secondState, editState, 15)
                        impl.updateRememberedValue(content)
                    }
                    ResourceComposables.lazyColumn(
                        listModifier, listState, contentPadding, arrangement, null, null, false, null,
                        content as Function1<*, *>, composer, 24582, 488,
                    )
                    // The indicator reads the same listState as the column, and it is emitted
                    // after the list inside the same box.
                    ScrollIndicators.indicator(listState, null, composer, 6)
                    // Closes the full-size box node.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            // A padded single-line text field. Enter on the key handler and the IME done action
            // both call onSubmit, and the cursor is shown only while focused.
            6 -> {
                val focusRequester = first as FocusRequester
                val onSubmit = second as Function0<*>
                val textState = fourth as MutableState<Any?>
                val focusedState: State<Any?> = fifth as MutableState<Any?>
                val label = third as String
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val empty = ComposerConstants.empty
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val base = ModifierCompanion.instance
                    // The box is padded by 14 on one axis and by the lg token on the other.
                    val boxModifier = LayoutHelpers.paddingSymmetric(base, 14f, LayoutTokenDefaults.tokens.lg)
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val nodeFactory = UiNodeHooks.nodeFactory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.set(composer, boxPolicy, UiNodeHooks.setMeasurePolicy)
                    RuntimeHelpers.set(composer, localMap, UiNodeHooks.setLocalMap)
                    RuntimeHelpers.set(composer, keyHash, UiNodeHooks.setKeyHash)
                    RuntimeHelpers.updateKeyHash(composer, UiNodeHooks.keyHashHook)
                    RuntimeHelpers.set(composer, materialized, UiNodeHooks.setModifier)
                    // textState must hold a non-null String; the cast fails on null.
                    val text = textState.value as String
                    val fieldModifier = FocusModifiers.focusRequester(b_2.f(base, 1.0f), focusRequester)
                    // The key handler and the done action both wrap onSubmit and are rebuilt when
                    // onSubmit changes. changed is called once for each remember, because each
                    // call reads its own slot, so one result cannot be reused for the second.
                    val submitChanged = impl.changed(onSubmit)
                    var keyHandler = impl.rememberedValue()
                    if (submitChanged || keyHandler === empty) {
                        keyHandler = KeyCallback(onSubmit, 4)
                        impl.updateRememberedValue(keyHandler)
                    }
                    val keyModifier = KeyEventModifiers.onKeyEvent(fieldModifier, keyHandler as Function1<*, *>)
                    val keyboardOptions = KeyboardOptions(0, 7, 119)
                    val submitChangedAgain = impl.changed(onSubmit)
                    var doneAction = impl.rememberedValue()
                    if (submitChangedAgain || doneAction === empty) {
                        doneAction = KeyboardAction(onSubmit, 14)
                        impl.updateRememberedValue(doneAction)
                    }
                    val onDone = doneAction as Function1<*, *>
                    val keyboardActions = KeyboardActions(onDone, null, 62)
                    val typographyLocal = TypographyLocals.localTypography
                    val bodyStyle = (impl.consume(typographyLocal) as Typography).body
                    val colorsLocal = ThemeProvider.LocalPalette
                    val textStyle = TextStyle.copyOf(
                        bodyStyle, (impl.consume(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, 0L, null,
                        0, 3, 0L, null, null, 16711678,
                    )
                    // Both branches open a replace group under their own key. The unfocused branch
                    // closes its group before assigning, since it reads no locals. When focused
                    // the cursor uses the accent colour; otherwise it is transparent, so no caret
                    // is visible.
                    val cursorColor: Long
                    if (focusedState.value as Boolean) {
                        impl.startReplaceGroup(-842189347)
                        cursorColor = (impl.consume(colorsLocal) as AppColors).accent
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-842188735)
                        impl.end(false)
                        cursorColor = ColorConstants.transparent
                    }
                    val cursorBrush = SolidColor(cursorColor)
                    // Keyed on the textState object, not on its text, so typing does not rebuild
                    // the handler.
                    val textChanged = impl.changed(textState)
                    var onValueChange = impl.rememberedValue()
                    if (textChanged || onValueChange === empty) {
                        onValueChange = TextUpdate(17, textState)
                        impl.updateRememberedValue(onValueChange)
                    }
                    // The decoration lambda is remembered under a fixed key and gets the same
                    // textState along with the label string.
                    TextFields.basicTextField(
                        text, onValueChange as Function1<*, *>, keyModifier, false, false, textStyle, keyboardOptions,
                        keyboardActions, true, 0, 0, null, null, null, cursorBrush,
                        ComposableLambdas.rememberLambda(-2052208589, LabelContent(0, textState, label), composer),
                        composer, 102236160, 196608, 15896,
                    )
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            // Kinds 7 to 11 and 13 to 15 are handled in private helpers, each of which casts the
            // five fields itself.
            7 -> renderActionButton(p1, p2, p3)
            8 -> renderPrivaViaDialog(p1, p2, p3)
            9 -> renderTextFieldCard(p1, p2, p3)
            10 -> renderAutoplayList(p1, p2, p3)
            11 -> renderTraktDialog(p1, p2, p3)
            // Sign-in dialog fed from a SimklAuthState and an AsyncImagePainter for the QR image.
            12 -> {
                val qrPainter = fourth as AsyncImagePainter
                val session = fifth as SimklAuthState
                val onOpen = first as Function0<*>
                val onRetry = second as Function0<*>
                val onCancel = third as Function0<*>
                val dialogScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val title = ResourceComposables.stringResource(R.string.simkl_name, composer)
                    val logoDescription = ResourceComposables.stringResource(R.string.cd_simkl_logo, composer)
                    val qrDescription = ResourceComposables.stringResource(R.string.cd_simkl_qr, composer)
                    val awaitingInstruction = ResourceComposables.stringResource(R.string.simkl_awaiting_instruction, composer)
                    val userCode = session.userCode
                    val verificationUrl = session.verificationUrl
                    // verificationUrl fills both URL positions, so the same address is used for
                    // each. The cancel label is null here, whereas kind 8 passes the platform
                    // cancel string.
                    QrAuthContent.render(
                        title, qrPainter, logoDescription, qrDescription, awaitingInstruction, userCode,
                        verificationUrl, verificationUrl, session.pinExpiresIn, session.connecting, session.isWaitingForCode,
                        session.statusMessage, session.errorMessage, session.profileLoading,
                        ResourceComposables.stringResource(R.string.simkl_missing_credentials, composer), onOpen,
                        onRetry, onCancel, null, composer, 64, 262144,
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
            13 -> renderLoadingOrError(p1, p2, p3)
            14 -> renderItemCard(p1, p2, p3)
            15 -> renderAddonConfirm(p1, p2, p3)
            else -> {
                // Person screen, reached for kind 16 and for any kind without its own case. p1 is
                // the PersonUiState to render.
                val viewModel = fifth as PersonViewModel
                val expandedState = fourth as MutableState<Any?>
                val onItemClick = first as Function3<*, *, *, *>
                val secondState = second as State<Any?>
                val thirdState = third as State<Any?>
                val state = p1 as PersonUiState
                val composer = p2 as Composer
                var changed = p3 as Int
                val empty = ComposerConstants.empty
                // When the caller leaves the two state bits (mask 6) clear, the body compares
                // state itself. It then records 4 if state changed and 2 if it did not, so the
                // skip check below has something to work with.
                if ((changed and 6) == 0) {
                    // Bit 8 picks the comparison: when it is clear, state is compared with changed
                    // (by value); when it is set, with changedInstance (by identity).
                    val stateChanged = if ((changed and 8) == 0) {
                        (composer as ComposerImpl).changed(state)
                    } else {
                        (composer as ComposerImpl).changedInstance(state)
                    }
                    changed = changed or (if (stateChanged) 4 else 2)
                }
                val impl = composer as ComposerImpl
                // Skipping is considered only when the masked bits equal 18, meaning bit 16 is
                // set, the state was reported unchanged (2) and the low bit is clear. For example,
                // changed = 16 with an unchanged state becomes 18, and the second argument is
                // false.
                if (impl.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    if (state is PersonLoading) {
                        impl.startReplaceGroup(321604112)
                        // The loading view takes its hint text from the view model.
                        PersonScreens.loading(0, composer, viewModel.loadingHint)
                        impl.end(false)
                    } else if (state is PersonError) {
                        impl.startReplaceGroup(321745782)
                        val message = state.message
                        val viewModelChanged = impl.changedInstance(viewModel)
                        var onRetry = impl.rememberedValue()
                        if (viewModelChanged || onRetry === empty) {
                            // The retry callback is keyed on the view model instance.
                            onRetry = RetryCallback(viewModel, 8)
                            impl.updateRememberedValue(onRetry)
                        }
                        PersonScreens.error(message, onRetry as Function0<*>, composer, 0)
                        impl.end(false)
                    } else {
                        // Any state that is none of loading, error or loaded ends in a throw here.
                        if (state !is PersonLoaded) {
                            throw a_2.l(impl, -128173923, false)
                        }
                        impl.startReplaceGroup(321993286)
                        val person: PersonDetail = state.person
                        val expanded = expandedState.value as Boolean
                        // The setter that writes expandedState is rebuilt only when a different
                        // state object is passed in.
                        val expandedChanged = impl.changed(expandedState)
                        var expandedSetter = impl.rememberedValue()
                        if (expandedChanged || expandedSetter === empty) {
                            expandedSetter = BooleanSetter(19, expandedState)
                            impl.updateRememberedValue(expandedSetter)
                        }
                        val onExpandedChange = expandedSetter as Function1<*, *>
                        val displaySettings = viewModel.displaySettings
                        // The grid column count is collected as state from viewModel.gridColumns
                        // and converted to an Int through Number.
                        val columns = (RuntimeHelpers.collectAsState(viewModel.gridColumns, composer).value as Number).toInt()
                        // The non-short-circuit or makes both changed checks read their slots on
                        // every pass, which keeps the slot order fixed.
                        val pairChanged = impl.changed(secondState) or impl.changed(thirdState)
                        var pairUpdater = impl.rememberedValue()
                        if (pairChanged || pairUpdater === empty) {
                            pairUpdater = StatePairUpdater(secondState, thirdState, 1)
                            impl.updateRememberedValue(pairUpdater)
                        }
                        PersonScreens.content(
                            person, expanded, onExpandedChange, onItemClick, displaySettings, columns,
                            pairUpdater as Function1<*, *>, composer, 0,
                        )
                        impl.end(false)
                    }
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    /**
     * Key handler for kind 0: keyCode is the key, event the key action and repeatCount how many
     * times the key has repeated. It returns true when it acts on the key and false otherwise, so
     * the caller can treat the key as unhandled.
     */
    private fun handleStartGuardPress(
        keyCode: Int,
        event: Int,
        repeatCount: Int,
    ): Boolean {
        // fourth holds the player state, and fifth holds a Boolean that the play and pause keys
        // write. first is the overlay state passed to PlayerControls.showControls, second receives
        // the seek delta in milliseconds, and third counts seek requests.
        val playerState: State<Any?> = fourth as MutableState<Any?>
        val controlsVisible = fifth as MutableState<Any?>
        val overlayState = first as MutableState<Any?>
        val seekDelta = second as MutableLongState
        val seekRequests = third as IntState

        // Nothing is handled unless the player accepts keys and is playing, and only ACTION_DOWN
        // counts. While isPlaying is false, every key returns false here, MEDIA_PLAY included.
        if (!(playerState.value as PlayerControlsState).canHandlePlayerKeys ||
            !(playerState.value as PlayerControlsState).isPlaying ||
            event != KeyEvent.ACTION_DOWN
        ) {
            return false
        }

        // The seek step grows the longer the key is held down.
        val stepMs = when {
            // Example: repeatCount 0 or 1 gives 3000, 2 to 5 gives 5000, 6 to 11 gives 8000, and
            // 12 or more gives 12000. Holding right with repeatCount 7 writes +8000.
            repeatCount >= 12 -> 12_000L
            repeatCount >= 6 -> 8_000L
            repeatCount >= 2 -> 5_000L
            else -> 3_000L
        }

        when (keyCode) {
            // Enter, numpad Enter and D-pad centre flip the Boolean in fifth and call showControls
            // with true.
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                controlsVisible.value = !(controlsVisible.value as Boolean)
                PlayerControls.showControls(overlayState, true)
            }
            // Play-pause flips the same Boolean. Play sets it to false and pause sets it to true,
            // whatever its current value.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> controlsVisible.value = !(controlsVisible.value as Boolean)
            KeyEvent.KEYCODE_MEDIA_PLAY -> controlsVisible.value = false
            KeyEvent.KEYCODE_MEDIA_PAUSE -> controlsVisible.value = true
            // Up calls showControls with true and down with false; neither touches the Boolean or
            // the seek values.
            KeyEvent.KEYCODE_DPAD_UP -> PlayerControls.showControls(overlayState, true)
            KeyEvent.KEYCODE_DPAD_DOWN -> PlayerControls.showControls(overlayState, false)
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // The delta is written before the counter is incremented, so a reader reacting to
                // the counter sees the matching delta. Incrementing gives each press a distinct
                // change even when the step equals the previous one.
                seekDelta.writeLong(-stepMs)
                seekRequests.writeInt(seekRequests.readInt() + 1)
                PlayerControls.showControls(overlayState, true)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                seekDelta.writeLong(stepMs)
                seekRequests.writeInt(seekRequests.readInt() + 1)
                PlayerControls.showControls(overlayState, true)
            }
            else -> return false
        }
        // Every key code listed above reaches here and is reported as handled.
        return true
    }

    /**
     * Kind 7: one settings row showing title, subtitle and value text. Its click is a
     * SettingsSelectAction over this entry and the selection state.
     */
    private fun renderActionButton(p1: Any?, p2: Any?, p3: Any?): Any {
        val title = fifth as String
        val subtitle = first as String
        val valueText = second as String
        val entry = third as SettingsEntry
        val selectionState = fourth as MutableState<Any?>
        val itemScope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // The click handler is keyed only on the entry's ordinal through changedInt, so
            // passing a different selectionState object alone does not rebuild it.
            val entryChanged = impl.changedInt(entry.ordinal)
            var onClick = impl.rememberedValue()
            if (entryChanged || onClick === ComposerConstants.empty) {
                onClick = SettingsSelectAction(entry, selectionState, 5)
                impl.updateRememberedValue(onClick)
            }
            SettingsRows.row(
                title, subtitle, valueText, onClick as Function0<*>, null, null, true, null, null, 0L, null, null,
                null, null, null, null, null, 0.0f, 0L, null, composer, 1572864, 0, 1048496,
            )
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 8: QR sign-in dialog fed from an PrivaViaAuthState.
     */
    private fun renderPrivaViaDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        // Both title and logo description come from privavia_name. cancelLabel is the platform's
        // cancel string, which the other QR dialogs pass as null.
        val session = fourth as PrivaViaAuthState
        val qrPainter = fifth as AsyncImagePainter
        val onOpen = first as Function0<*>
        val onRetry = second as Function0<*>
        val onCancel = third as Function0<*>
        val dialogScope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val title = ResourceComposables.stringResource(R.string.privavia_name, composer)
            val logoDescription = ResourceComposables.stringResource(R.string.privavia_name, composer)
            val cancelLabel = ResourceComposables.stringResource(android.R.string.cancel, composer)
            val qrDescription = ResourceComposables.stringResource(R.string.privavia_qr_description, composer)
            val awaitingInstruction = ResourceComposables.stringResource(R.string.privavia_awaiting_instruction, composer)
            // deviceCode may be null. In that case the user code, both URLs and the expiry all go
            // in as null, while the connecting, awaiting, status, error and profile flags still
            // come from the session.
            val deviceCode = session.deviceCode
            QrAuthContent.render(
                title, qrPainter, logoDescription, qrDescription, awaitingInstruction, deviceCode?.userCode,
                deviceCode?.verificationUrl, deviceCode?.verificationUrlComplete, deviceCode?.expiresAt,
                session.connecting, session.awaiting, session.statusMessage, session.error, session.profileLoading,
                ResourceComposables.stringResource(R.string.privavia_missing_client, composer), onOpen, onRetry,
                onCancel, cancelLabel, composer, 64, 0,
            )
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 9: a padded text field like kind 6, but with a shared key filter, a done action that
     * hides the keyboard, and an edit handler that also receives linkedState.
     */
    private fun renderTextFieldCard(p1: Any?, p2: Any?, p3: Any?): Any {
        val focusRequester = second as FocusRequester
        val keyboardController = third as KeyboardController
        val textState = fourth as MutableState<Any?>
        val focusedState: State<Any?> = fifth as MutableState<Any?>
        val linkedState = first as MutableState<Any?>
        val cardScope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val padding = LayoutTokenDefaults.tokens.lg
            val base = ModifierCompanion.instance
            val boxModifier = LayoutHelpers.paddingSymmetric(base, 14f, padding)
            val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
            val keyHash = impl.compoundKeyHash.hashCode()
            val localMap = impl.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, boxModifier)
            val nodeFactory = UiNodeHooks.nodeFactory
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            RuntimeHelpers.set(composer, boxPolicy, UiNodeHooks.setMeasurePolicy)
            RuntimeHelpers.set(composer, localMap, UiNodeHooks.setLocalMap)
            RuntimeHelpers.set(composer, keyHash, UiNodeHooks.setKeyHash)
            RuntimeHelpers.updateKeyHash(composer, UiNodeHooks.keyHashHook)
            RuntimeHelpers.set(composer, materialized, UiNodeHooks.setModifier)
            val text = textState.value as String
            val fieldModifier = FocusModifiers.focusRequester(b_2.f(base, 1.0f), focusRequester)
            // The shared default filter is remembered once with no key, while kind 6 builds its
            // key handler around onSubmit.
            var keyFilter = impl.rememberedValue()
            val empty = ComposerConstants.empty
            if (keyFilter === empty) {
                keyFilter = FieldKeyFilters.defaultFilter
                impl.updateRememberedValue(keyFilter)
            }
            val keyModifier = KeyEventModifiers.onKeyEvent(fieldModifier, keyFilter as Function1<*, *>)
            val keyboardOptions = KeyboardOptions(1, 7, 115)
            // The done action is rebuilt only when a different keyboard controller is passed in.
            val controllerChanged = impl.changed(keyboardController)
            var doneAction = impl.rememberedValue()
            if (controllerChanged || doneAction === empty) {
                doneAction = HideKeyboardAction(keyboardController, 2)
                impl.updateRememberedValue(doneAction)
            }
            val onDone = doneAction as Function1<*, *>
            val keyboardActions = KeyboardActions(onDone, null, 62)
            val typographyLocal = TypographyLocals.localTypography
            val bodyStyle = (impl.consume(typographyLocal) as Typography).body
            val colorsLocal = ThemeProvider.LocalPalette
            val textStyle = TextStyle.copyOf(
                bodyStyle, (impl.consume(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, 0L, null, 0, 3,
                0L, null, null, 16711678,
            )
            // Same focused-only cursor as kind 6: accent while focused, transparent otherwise,
            // each branch in its own replace group.
            val cursorColor: Long
            if (focusedState.value as Boolean) {
                impl.startReplaceGroup(-328289304)
                cursorColor = (impl.consume(colorsLocal) as AppColors).accent
                impl.end(false)
            } else {
                impl.startReplaceGroup(-328288692)
                impl.end(false)
                cursorColor = ColorConstants.transparent
            }
            val cursorBrush = SolidColor(cursorColor)
            // Keyed on the textState object only, and linkedState is captured when the handler is
            // built. A new linkedState object with the same textState keeps the handler built
            // earlier.
            val textChanged = impl.changed(textState)
            var onValueChange = impl.rememberedValue()
            if (textChanged || onValueChange === empty) {
                onValueChange = TextChangeHandler(textState, linkedState, 1)
                impl.updateRememberedValue(onValueChange)
            }
            // The placeholder lambda is remembered under a fixed key and reads the same textState.
            TextFields.basicTextField(
                text, onValueChange as Function1<*, *>, keyModifier, false, false, textStyle, keyboardOptions,
                keyboardActions, true, 0, 0, null, null, null, cursorBrush,
                ComposableLambdas.rememberLambda(-1014928098, PlaceholderContent(14, textState), composer), composer,
                102236160, 196608, 15896,
            )
            impl.end(true)
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 10: a column with a header card, followed by either an empty-state caption or a lazy
     * list of items.
     */
    private fun renderAutoplayList(p1: Any?, p2: Any?, p3: Any?): Any {
        // selectedId is null while no item is chosen. Both the card's focus target and the list
        // content depend on it.
        val selectedId = fifth as String?
        val focusRequester = first as FocusRequester
        val selectionState = fourth as MutableState<Any?>
        val items = second as List<*>
        val label = third as String
        val dialogScope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val base = ModifierCompanion.instance
            val columnModifier = b_2.i(b_2.f(base, 1.0f), 0.0f, 420f, 1)
            val startArrangement = Arrangements.horizontalStart
            val spacing = LayoutTokenDefaults.tokens
            val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.spacedBy(spacing.lg), Alignments.start, composer, 0)
            val keyHash = impl.compoundKeyHash.hashCode()
            val localMap = impl.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, columnModifier)
            val nodeFactory = UiNodeHooks.nodeFactory
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            RuntimeHelpers.set(composer, columnPolicy, UiNodeHooks.setMeasurePolicy)
            RuntimeHelpers.set(composer, localMap, UiNodeHooks.setLocalMap)
            RuntimeHelpers.set(composer, keyHash, UiNodeHooks.setKeyHash)
            RuntimeHelpers.updateKeyHash(composer, UiNodeHooks.keyHashHook)
            RuntimeHelpers.set(composer, materialized, UiNodeHooks.setModifier)
            // The card takes focus only while no item has been chosen.
            val cardModifier = b_2.f(base, 1.0f).then(
                if (selectedId == null) FocusModifiers.focusRequester(base, focusRequester) else base,
            )
            val defaultShape = CardDefaults.defaultShape
            val containerColor: Long
            // selectionState must hold a Set. The container is focusedSurface while the set is
            // empty and surface once it has any element. Both branches open a group, and the
            // shared end(false) after them closes whichever one was opened.
            if ((selectionState.value as Set<*>).isEmpty()) {
                impl.startReplaceGroup(-541435204)
                containerColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).focusedSurface
            } else {
                impl.startReplaceGroup(-541433957)
                containerColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).surface
            }
            impl.end(false)
            val colorsLocal = ThemeProvider.LocalPalette
            // The focused colour is always focusedSurface, so with an empty selection the card
            // looks the same whether focused or not.
            val cardColors = CardDefaults.colors(
                containerColor, (impl.consume(colorsLocal) as AppColors).focusedSurface, composer, 0, 58,
            )
            val cardShape = CardDefaults.shape(Shapes.rounded(10f), 6)
            val cardScale = CardDefaults.scale(1.0f, 5)
            // The card's click action is rebuilt only when a different selectionState object is
            // passed in.
            val selectionChanged = impl.changed(selectionState)
            var onClick = impl.rememberedValue()
            val empty = ComposerConstants.empty
            if (selectionChanged || onClick === empty) {
                onClick = StateAction(2, selectionState)
                impl.updateRememberedValue(onClick)
            }
            SurfaceComposables.card(
                onClick as Function0<*>, cardModifier, null, cardShape, cardColors, cardScale, null, null, null,
                ComposableLambdas.rememberLambda(1367153987, LabelContent(2, selectionState, label), composer),
                composer, 805306368, 452,
            )
            // An empty items list shows the autoplay_no_items caption in place of the list.
            if (items.isEmpty()) {
                impl.startReplaceGroup(396757083)
                val emptyText = ResourceComposables.stringResource(R.string.autoplay_no_items, composer)
                val captionStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                TextComposables.text(
                    emptyText, null, (impl.consume(colorsLocal) as AppColors).textSecondary, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530,
                )
                impl.end(false)
            } else {
                impl.startReplaceGroup(397093216)
                val listModifier = b_2.i(base, 0.0f, 300f, 1)
                val arrangement = Arrangements.spacedBy(spacing.md)
                val contentPadding = LayoutHelpers.paddingValuesSymmetric(0.0f, spacing.sm, 1)
                // The non-short-circuit or keeps all three slot reads happening on every pass. The
                // list content is rebuilt for a new items list, a new selection state object or a
                // changed selected id.
                val inputsChanged = impl.changed(items) or impl.changed(selectionState) or impl.changed(selectedId)
                var content = impl.rememberedValue()
                if (inputsChanged || content === empty) {
                    val listContent = ListContent(items, selectedId, focusRequester, selectionState, 16)
                    impl.updateRememberedValue(listContent)
                    content = listContent
                }
                ResourceComposables.lazyColumn(
                    listModifier, null, contentPadding, arrangement, null, null, false, null,
                    content as Function1<*, *>, composer, 6, 490,
                )
                impl.end(false)
            }
            impl.end(true)
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 11: sign-in dialog fed from a TraktAuthState, with a Painter for the QR image.
     */
    private fun renderTraktDialog(p1: Any?, p2: Any?, p3: Any?): Any {
        val session = fourth as TraktAuthState
        val qrPainter = fifth as Painter
        val onOpen = first as Function0<*>
        val onRetry = second as Function0<*>
        val onCancel = third as Function0<*>
        val dialogScope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val verificationUrl = session.verificationUrl
            // With no verificationUrl in the session, a fixed activation address is used instead.
            val activateUrl = verificationUrl ?: "https://trakt.tv/activate"
            val userCode = session.userCode
            // With a user code present, directUrl is the fixed activation address followed by a
            // slash and the code, even when the session supplied its own verificationUrl. With no
            // code, it equals activateUrl.
            val directUrl = if (userCode == null) activateUrl else "https://trakt.tv/activate/" + userCode
            // activateUrl and directUrl fill the two URL positions, and isSyncing fills the
            // position that the other dialogs give to profile loading.
            QrAuthContent.render(
                ResourceComposables.stringResource(R.string.trakt_name, composer), qrPainter,
                ResourceComposables.stringResource(R.string.cd_trakt_logo, composer),
                ResourceComposables.stringResource(R.string.cd_trakt_qr, composer),
                ResourceComposables.stringResource(R.string.trakt_awaiting_instruction, composer), session.userCode,
                activateUrl, directUrl, session.expiresAt, session.isLoading, session.isAwaiting,
                session.statusMessage, session.errorMessage, session.isSyncing,
                ResourceComposables.stringResource(R.string.trakt_missing_credentials, composer), onOpen, onRetry,
                onCancel, null, composer, 64, 262144,
            )
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 13: p1 is a page value. 0 shows a centred spinner, 1 shows the error view, and any
     * other value shows the loaded entity when there is one.
     */
    private fun renderLoadingOrError(p1: Any?, p2: Any?, p3: Any?): Any {
        val viewModel = fifth as TmdbEntityViewModel
        val onItemClick = first as Function3<*, *, *, *>
        val entityState: State<Any?> = fourth as MutableState<Any?>
        val firstSetState = second as State<Any?>
        val secondSetState = third as State<Any?>
        val page = p1 as Int
        val composer = p2 as Composer
        var changed = p3 as Int
        // As with the person branch, when the caller leaves the mask-6 bits clear, the body
        // compares page itself with changedInt and records 4 if it changed or 2 if not.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as ComposerImpl).changedInt(page)) 4 else 2)
        }
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
            if (page != 0) {
                val empty = ComposerConstants.empty
                var loaded: TmdbEntityLoaded? = null
                // Any page other than 0 or 1 renders content, and only when the entity state is
                // TmdbEntityLoaded.
                if (page != 1) {
                    impl.startReplaceGroup(745954890)
                    val state = entityState.value as TmdbEntityState?
                    if (state is TmdbEntityLoaded) {
                        loaded = state
                    }
                    // With no loaded state, the replace group is closed before returning early.
                    // Leaving it open would unbalance the composer's groups.
                    if (loaded == null) {
                        impl.end(false)
                        return Unit
                    }
                    val entity = loaded.data
                    val entityName = viewModel.entityName
                    val firstSet = firstSetState.value as Set<*>
                    val secondSet = secondSetState.value as Set<*>
                    // Column count is collected with collectWithLifecycle from
                    // viewModel.gridColumns and converted to an Int through Number.
                    val columns = (SharedState.collectWithLifecycle(viewModel.gridColumns, composer).value as Number).toInt()
                    // Both entity actions are keyed on the view model instance and each has its
                    // own slot.
                    val itemActionChanged = impl.changedInstance(viewModel)
                    var itemAction = impl.rememberedValue()
                    if (itemActionChanged || itemAction === empty) {
                        itemAction = EntityAction(viewModel, 28)
                        impl.updateRememberedValue(itemAction)
                    }
                    val onEntityAction = itemAction as Function1<*, *>
                    val pairActionChanged = impl.changedInstance(viewModel)
                    var pairAction = impl.rememberedValue()
                    if (pairActionChanged || pairAction === empty) {
                        pairAction = EntityPairAction(viewModel, 23)
                        impl.updateRememberedValue(pairAction)
                    }
                    TmdbEntityContent.render(
                        entity, entityName, firstSet, secondSet, columns, onItemClick, onEntityAction,
                        pairAction as Function2<*, *, *>, composer, 0,
                    )
                    impl.end(false)
                } else {
                    // Page 1 shows an error view whether or not the state is actually
                    // TmdbEntityFailed.
                    impl.startReplaceGroup(745598173)
                    val state = entityState.value as TmdbEntityState?
                    val failed: TmdbEntityFailed? = if (state is TmdbEntityFailed) state else null
                    // The failure message is used when present. Otherwise the message comes from
                    // the tmdb_entity_error_load resource, read under its own group key.
                    var message: String? = failed?.message
                    if (message == null) {
                        message = Outlines.groupedString(
                            impl, -945774598, R.string.tmdb_entity_error_load, composer, false,
                        )
                    } else {
                        // The non-null path opens and closes an empty group under a different key,
                        // so its slot layout differs from the fallback path's.
                        impl.startReplaceGroup(-945775311)
                        impl.end(false)
                    }
                    // The retry callback is keyed on the view model instance.
                    val retryChanged = impl.changedInstance(viewModel)
                    var onRetry = impl.rememberedValue()
                    if (retryChanged || onRetry === empty) {
                        onRetry = ViewModelAction(viewModel, 21)
                        impl.updateRememberedValue(onRetry)
                    }
                    ErrorStates.errorState(message, onRetry as Function0<*>, null, composer, 0)
                    impl.end(false)
                }
            } else {
                // Page 0: a full-size box centring a spinner. end(true) closes the box node and
                // end(false) closes the replace group.
                impl.startReplaceGroup(745390721)
                val boxModifier = b_2.d(ModifierCompanion.instance, 1.0f)
                val boxPolicy = BoxPolicies.boxPolicy(Alignments.center, false)
                val keyHash = impl.compoundKeyHash.hashCode()
                val localMap = impl.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                val nodeFactory = UiNodeHooks.nodeFactory
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.set(composer, boxPolicy, UiNodeHooks.setMeasurePolicy)
                RuntimeHelpers.set(composer, localMap, UiNodeHooks.setLocalMap)
                RuntimeHelpers.set(composer, keyHash, UiNodeHooks.setKeyHash)
                RuntimeHelpers.updateKeyHash(composer, UiNodeHooks.keyHashHook)
                RuntimeHelpers.set(composer, materialized, UiNodeHooks.setModifier)
                LoadingIndicators.spinner(null, 0L, composer, 0, 3)
                impl.end(true)
                impl.end(false)
            }
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 14: one poster card sized from CardDimensions, with the caller's modifier, shape, click
     * callback and title.
     */
    private fun renderItemCard(p1: Any?, p2: Any?, p3: Any?): Any {
        val dimensions = fourth as CardDimensions
        val size = dimensions.size
        val modifier = fifth as Modifier
        val shape = first as RoundedShape
        val onClick = second as Function0<*>
        val title = third as String
        val itemScope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // Depth style and landscape flag come from composition locals, so the same kind
            // renders differently under different providers.
            val depthStyle = impl.consume(DepthStyleLocals.local) as CardDepthStyle
            val landscape = impl.consume(LandscapeLocals.local) as Boolean
            // In landscape the width is size and the height is size divided by the landscape
            // aspect ratio; in portrait the width is portraitWidth and the height is size. For
            // example, if the ratio were 1.5, size 240 would give a height of 160.
            val width = if (landscape) size else dimensions.portraitWidth
            val height = if (landscape) size / PosterShape.LANDSCAPE.aspectRatio() else size
            // The caller's modifier is chained after the size modifiers.
            val cardModifier = b_2.h(b_2.q(ModifierCompanion.instance, width), height).then(modifier)
            val defaultShape = CardDefaults.defaultShape
            val cardShape = CardDefaults.shape(shape, 6)
            val colorsLocal = ThemeProvider.LocalPalette
            val cardColors = CardDefaults.colors(
                (impl.consume(colorsLocal) as AppColors).surface, (impl.consume(colorsLocal) as AppColors).surface,
                composer, 0, 58,
            )
            val noBorder: Any? = Border.none
            val glowLocal = ThemeLocals.localGlow
            // The border stroke width is dimensions.borderWidth, and the same shape is used for
            // the card and its border.
            val stroke = (impl.consume(glowLocal) as BorderTokens).borderStroke(dimensions.borderWidth, 1.0f)
            val cardBorder = CardDefaults.border(null, Border(stroke, shape, 2), composer, 5)
            // The card scales to dimensions.focusedScale, and its content lambda gets the shape,
            // depth style and title.
            SurfaceComposables.card(
                onClick, cardModifier, null, cardShape, cardColors, CardDefaults.scale(dimensions.focusedScale, 5),
                cardBorder, null, null,
                ComposableLambdas.rememberLambda(-403822827, CardContent(shape, depthStyle, title, 22), composer),
                composer, 805306368, 388,
            )
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 15: addon change confirmation. It has the same frame as the plugin dialog, with more
     * sections: added and removed addons, catalog reordering, disabled and enabled catalogs, and a
     * collection update notice.
     */
    private fun renderAddonConfirm(p1: Any?, p2: Any?, p3: Any?): Any {
        val state = fourth as AddonConfirmState
        val scrollState = fifth as ScrollState
        val onCancel = first as Function0<*>
        val confirmFocusRequester = second as FocusRequester
        val onConfirm = third as Function0<*>
        val surfaceScope = p1 as BoxScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val spacing = LayoutTokenDefaults.tokens
            val outerPadding = spacing.xxl
            val sectionGap = spacing.lg
            val base = ModifierCompanion.instance
            val columnModifier = LayoutHelpers.padding(base, outerPadding)
            val top = Arrangements.top
            val columnPolicy = ColumnPolicies.columnPolicy(top, Alignments.centerHorizontally, composer, 48)
            val keyHash = impl.compoundKeyHash.hashCode()
            val localMap = impl.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, columnModifier)
            val nodeFactory = UiNodeHooks.nodeFactory
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            val setMeasurePolicy = UiNodeHooks.setMeasurePolicy
            RuntimeHelpers.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = UiNodeHooks.setLocalMap
            RuntimeHelpers.set(composer, localMap, setLocalMap)
            val setKeyHash = UiNodeHooks.setKeyHash
            RuntimeHelpers.set(composer, keyHash, setKeyHash)
            val keyHashHook = UiNodeHooks.keyHashHook
            RuntimeHelpers.updateKeyHash(composer, keyHashHook)
            val setModifier = UiNodeHooks.setModifier
            RuntimeHelpers.set(composer, materialized, setModifier)
            val title = ResourceComposables.stringResource(R.string.addon_confirm_title, composer)
            val typographyLocal = TypographyLocals.localTypography
            val titleStyle = TextStyle.copyOf(
                (impl.consume(typographyLocal) as Typography).headline, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L,
                null, null, 16711679,
            )
            val colorsLocal = ThemeProvider.LocalPalette
            TextComposables.text(
                title, null, (impl.consume(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, titleStyle, composer, 0, 0, 65530,
            )
            val subtitle = a_2.i(base, spacing.xl, composer, R.string.addon_confirm_subtitle, composer)
            val bodyStyle = (impl.consume(typographyLocal) as Typography).body
            TextComposables.text(
                subtitle, null, (impl.consume(colorsLocal) as AppColors).textSecondary, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530,
            )
            LayoutHelpers.spacer(composer, b_2.h(base, sectionGap))
            val scrollBoxModifier = FoundationModifiers.background(
                b_2.i(b_2.f(base, 1.0f), 0.0f, 320f, 1),
                (impl.consume(colorsLocal) as AppColors).surfaceVariant,
                Shapes.rounded(ThemeRadiiDefaults.defaultRadii.md),
            )
            val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
            val boxKeyHash = impl.compoundKeyHash.hashCode()
            val boxLocalMap = impl.currentCompositionLocalMap()
            val boxMaterialized = ModifierMaterializer.materialize(composer, scrollBoxModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            RuntimeHelpers.set(composer, boxPolicy, setMeasurePolicy)
            RuntimeHelpers.set(composer, boxLocalMap, setLocalMap)
            Outlines.setAndUpdateKeyHash(boxKeyHash, composer, setKeyHash, composer, keyHashHook)
            RuntimeHelpers.set(composer, boxMaterialized, setModifier)
            val scrollModifier = FoundationModifiers.verticalScroll(
                LayoutHelpers.padding(b_2.f(base, 1.0f), sectionGap), scrollState, true,
            )
            val listPolicy = ColumnPolicies.columnPolicy(top, Alignments.start, composer, 0)
            val listKeyHash = impl.compoundKeyHash.hashCode()
            val listLocalMap = impl.currentCompositionLocalMap()
            val listMaterialized = ModifierMaterializer.materialize(composer, scrollModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            RuntimeHelpers.set(composer, listPolicy, setMeasurePolicy)
            RuntimeHelpers.set(composer, listLocalMap, setLocalMap)
            Outlines.setAndUpdateKeyHash(listKeyHash, composer, setKeyHash, composer, keyHashHook)
            RuntimeHelpers.set(composer, listMaterialized, setModifier)
            // addedCollection and addedAddons both read state.addedUrls; one drives the emptiness
            // check and the other the loop.
            val addedCollection: Collection<*> = state.addedUrls
            val collectionsUpdated = state.collectionsChanged
            val catalogsReordered = state.catalogsReordered
            val addedAddons = state.addedUrls
            val enabledCatalogs = state.enabledCatalogNames
            val disabledCatalogs = state.disabledCatalogNames
            val removedAddons = state.removedUrls
            // Every section follows the same pattern: its own replace group when shown, and an
            // empty group under a different key when not.
            if (!addedCollection.isEmpty()) {
                impl.startReplaceGroup(70076847)
                val header = ResourceComposables.stringResource(R.string.addon_confirm_added, composer)
                val labelStyle = (impl.consume(typographyLocal) as Typography).label
                val successColor = (impl.consume(colorsLocal) as AppColors).success
                TextComposables.text(
                    header, LayoutHelpers.paddingSides(b_2.f(base, 1.0f), 0.0f, 0.0f, 0.0f, spacing.sm, 7),
                    successColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
                    65528,
                )
                impl.startReplaceGroup(-413365197)
                // addedUrls must be an ArrayList of Strings. The display name comes from
                // addedNames and falls back to the id itself. For example, "u1" with no entry in
                // addedNames is shown as "+ u1".
                for (addonId in addedAddons as ArrayList<String>) {
                    val displayName = (state.addedNames.get(addonId) as String?) ?: addonId
                    val line = Outlines.concat("+ ", displayName)
                    val captionStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                    val lineColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).success
                    val lineModifier = b_2.f(base, 1.0f)
                    val lineSpacing = LayoutTokenDefaults.tokens
                    TextComposables.text(
                        line, LayoutHelpers.paddingSides(lineModifier, lineSpacing.md, 0.0f, 0.0f, lineSpacing.xs, 6),
                        lineColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0,
                        65528,
                    )
                }
                impl.end(false)
                LayoutHelpers.spacer(composer, b_2.h(base, LayoutTokenDefaults.tokens.md))
                impl.end(false)
            } else {
                impl.startReplaceGroup(71308849)
                impl.end(false)
            }
            if (!removedAddons.isEmpty()) {
                impl.startReplaceGroup(71418093)
                val header = ResourceComposables.stringResource(R.string.addon_confirm_removed, composer)
                val labelStyle = (impl.consume(TypographyLocals.localTypography) as Typography).label
                val errorColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).error
                TextComposables.text(
                    header, LayoutHelpers.paddingSides(b_2.f(base, 1.0f), 0.0f, 0.0f, 0.0f, LayoutTokenDefaults.tokens.sm, 7),
                    errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
                    65528,
                )
                impl.startReplaceGroup(-413321869)
                for (addonId in removedAddons as ArrayList<String>) {
                    // Removed addons use removedNames with the same fallback, shown with "- " in
                    // the error colour.
                    val displayName = (state.removedNames.get(addonId) as String?) ?: addonId
                    val line = Outlines.concat("- ", displayName)
                    val captionStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                    val lineColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).error
                    val lineModifier = b_2.f(base, 1.0f)
                    val lineSpacing = LayoutTokenDefaults.tokens
                    TextComposables.text(
                        line, LayoutHelpers.paddingSides(lineModifier, lineSpacing.md, 0.0f, 0.0f, lineSpacing.xs, 6),
                        lineColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0,
                        65528,
                    )
                }
                impl.end(false)
                LayoutHelpers.spacer(composer, b_2.h(base, LayoutTokenDefaults.tokens.md))
                impl.end(false)
            } else {
                impl.startReplaceGroup(72652017)
                impl.end(false)
            }
            // Reordering is shown as a single line of body text, with no list under it.
            if (catalogsReordered) {
                impl.startReplaceGroup(72758099)
                val reordered = ResourceComposables.stringResource(R.string.addon_confirm_catalog_reordered, composer)
                val reorderedStyle = (impl.consume(TypographyLocals.localTypography) as Typography).body
                val reorderedColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).textSecondary
                TextComposables.text(
                    reordered, LayoutHelpers.paddingSides(b_2.f(base, 1.0f), 0.0f, 0.0f, 0.0f, 6f, 7), reorderedColor,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, reorderedStyle, composer, 48, 0, 65528,
                )
                impl.end(false)
            } else {
                impl.startReplaceGroup(73212497)
                impl.end(false)
            }
            // Disabled catalog names are listed with "- " in the error colour, each element cast
            // to String.
            if (!disabledCatalogs.isEmpty()) {
                impl.startReplaceGroup(73328313)
                val header = ResourceComposables.stringResource(R.string.addon_confirm_catalogs_disabled, composer)
                val labelStyle = (impl.consume(TypographyLocals.localTypography) as Typography).label
                val errorColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).error
                TextComposables.text(
                    header, LayoutHelpers.paddingSides(b_2.f(base, 1.0f), 0.0f, 0.0f, 0.0f, LayoutTokenDefaults.tokens.sm, 7),
                    errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
                    65528,
                )
                impl.startReplaceGroup(-413259660)
                val iterator = disabledCatalogs.iterator()
                while (iterator.hasNext()) {
                    val line = Outlines.concat("- ", iterator.next() as String)
                    val captionStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                    val lineColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).error
                    val lineModifier = b_2.f(base, 1.0f)
                    val lineSpacing = LayoutTokenDefaults.tokens
                    TextComposables.text(
                        line, LayoutHelpers.paddingSides(lineModifier, lineSpacing.md, 0.0f, 0.0f, lineSpacing.xs, 6),
                        lineColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0,
                        65528,
                    )
                }
                impl.end(false)
                LayoutHelpers.spacer(composer, b_2.h(base, LayoutTokenDefaults.tokens.md))
                impl.end(false)
            } else {
                impl.startReplaceGroup(74489201)
                impl.end(false)
            }
            // Enabled catalog names are listed with "+ " in the success colour.
            if (!enabledCatalogs.isEmpty()) {
                impl.startReplaceGroup(74604087)
                val header = ResourceComposables.stringResource(R.string.addon_confirm_catalogs_enabled, composer)
                val labelStyle = (impl.consume(TypographyLocals.localTypography) as Typography).label
                val successColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).success
                TextComposables.text(
                    header, LayoutHelpers.paddingSides(b_2.f(base, 1.0f), 0.0f, 0.0f, 0.0f, LayoutTokenDefaults.tokens.sm, 7),
                    successColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
                    65528,
                )
                impl.startReplaceGroup(-413218506)
                val iterator = enabledCatalogs.iterator()
                while (iterator.hasNext()) {
                    val line = Outlines.concat("+ ", iterator.next() as String)
                    val captionStyle = (impl.consume(TypographyLocals.localTypography) as Typography).caption
                    val lineColor = (impl.consume(ThemeProvider.LocalPalette) as AppColors).success
                    val lineModifier = b_2.f(base, 1.0f)
                    val lineSpacing = LayoutTokenDefaults.tokens
                    TextComposables.text(
                        line, LayoutHelpers.paddingSides(lineModifier, lineSpacing.md, 0.0f, 0.0f, lineSpacing.xs, 6),
                        lineColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0,
                        65528,
                    )
                }
                impl.end(false)
                LayoutHelpers.spacer(composer, b_2.h(base, LayoutTokenDefaults.tokens.md))
                impl.end(false)
            } else {
                impl.startReplaceGroup(75766897)
                impl.end(false)
            }
            // The collection notice shows a header and a line formatted with
            // proposedCollectionCount.
            if (collectionsUpdated) {
                impl.startReplaceGroup(75866624)
                val header = ResourceComposables.stringResource(R.string.addon_pending_collections_updated, composer)
                val pendingTypographyLocal = TypographyLocals.localTypography
                val labelStyle = (impl.consume(pendingTypographyLocal) as Typography).label
                val pendingColorsLocal = ThemeProvider.LocalPalette
                val headerColor = (impl.consume(pendingColorsLocal) as AppColors).textPrimary
                val headerModifier = b_2.f(base, 1.0f)
                val pendingSpacing = LayoutTokenDefaults.tokens
                TextComposables.text(
                    header, LayoutHelpers.paddingSides(headerModifier, 0.0f, 0.0f, 0.0f, pendingSpacing.sm, 7),
                    headerColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
                    65528,
                )
                val replaceNotice = ResourceComposables.formattedStringResource(
                    R.string.addon_pending_collections_replace, arrayOf<Any?>(state.proposedCollectionCount), composer,
                )
                val captionStyle = (impl.consume(pendingTypographyLocal) as Typography).caption
                val noticeColor = (impl.consume(pendingColorsLocal) as AppColors).textSecondary
                TextComposables.text(
                    replaceNotice,
                    LayoutHelpers.paddingSides(b_2.f(base, 1.0f), pendingSpacing.md, 0.0f, 0.0f, pendingSpacing.xs, 6),
                    noticeColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0,
                    65528,
                )
                LayoutHelpers.spacer(composer, b_2.h(base, pendingSpacing.md))
                impl.end(false)
            } else {
                impl.startReplaceGroup(76990033)
                impl.end(false)
            }
            // The no-changes text appears only when all six conditions are clear: no added or
            // removed addons, no reorder, no disabled or enabled catalogs, and no collection
            // update.
            if (addedAddons.isEmpty() && removedAddons.isEmpty() && !catalogsReordered &&
                disabledCatalogs.isEmpty() && enabledCatalogs.isEmpty() && !collectionsUpdated
            ) {
                impl.startReplaceGroup(77490559)
                val noChanges = ResourceComposables.stringResource(R.string.addon_confirm_no_changes, composer)
                val noChangesStyle = (impl.consume(TypographyLocals.localTypography) as Typography).body
                TextComposables.text(
                    noChanges, null, (impl.consume(ThemeProvider.LocalPalette) as AppColors).textSecondary, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, noChangesStyle, composer, 0, 0, 65530,
                )
                impl.end(false)
            } else {
                impl.startReplaceGroup(77779665)
                impl.end(false)
            }
            // Closes the scrolling column node and then the panel box node.
            impl.end(true)
            impl.end(true)
            // The totals count proposedUrls and proposedCatalogOrderKeys, not the number of
            // changes listed above.
            val totalAddons = ResourceComposables.formattedStringResource(
                R.string.addon_confirm_total_addons, arrayOf<Any?>(state.proposedUrls.size), composer,
            )
            val totalTypographyLocal = TypographyLocals.localTypography
            val addonsStyle = (impl.consume(totalTypographyLocal) as Typography).caption
            // Colours and borders here come from Theme.colors and Theme.borders, whereas the
            // plugin dialog consumes the locals directly.
            val addonsColor = Theme.colors(composer).textTertiary
            TextComposables.text(
                totalAddons, b_2.f(base, 1.0f), addonsColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                addonsStyle, composer, 48, 0, 65528,
            )
            val totalCatalogs = ResourceComposables.formattedStringResource(
                R.string.addon_confirm_total_catalogs, arrayOf<Any?>(state.proposedCatalogOrderKeys.size), composer,
            )
            val catalogsStyle = (impl.consume(totalTypographyLocal) as Typography).caption
            val catalogsColor = Theme.colors(composer).textTertiary
            TextComposables.text(
                totalCatalogs, b_2.f(base, 1.0f), catalogsColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                catalogsStyle, composer, 48, 0, 65528,
            )
            val tokens = LayoutTokenDefaults.tokens
            LayoutHelpers.spacer(composer, b_2.h(base, tokens.xxl))
            // While applying, a spinner takes the place of the button row, so neither callback can
            // be triggered.
            if (state.isApplying) {
                impl.startReplaceGroup(-1530432708)
                LoadingIndicators.spinner(b_2.n(base, 36f), 0L, composer, 6, 2)
                impl.end(false)
            } else {
                impl.startReplaceGroup(-1530229968)
                val startArrangement = Arrangements.horizontalStart
                val rowPolicy = RowPolicies.rowPolicy(
                    Arrangements.spacedBy(tokens.xl), Alignments.centerVertically, composer, 0,
                )
                val rowKeyHash = impl.compoundKeyHash.hashCode()
                val rowLocalMap = impl.currentCompositionLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(composer, base)
                val rowFactory = UiNodeHooks.nodeFactory
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(rowFactory)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.set(composer, rowPolicy, UiNodeHooks.setMeasurePolicy)
                RuntimeHelpers.set(composer, rowLocalMap, UiNodeHooks.setLocalMap)
                RuntimeHelpers.set(composer, rowKeyHash, UiNodeHooks.setKeyHash)
                RuntimeHelpers.updateKeyHash(composer, UiNodeHooks.keyHashHook)
                RuntimeHelpers.set(composer, rowMaterialized, UiNodeHooks.setModifier)
                // Both semantics blocks are remembered once with no key: SemanticsBlock 24 goes to
                // Cancel and 25 to Confirm.
                var cancelSemantics = impl.rememberedValue()
                val empty = ComposerConstants.empty
                if (cancelSemantics === empty) {
                    cancelSemantics = SemanticsBlock(24)
                    impl.updateRememberedValue(cancelSemantics)
                }
                val cancelModifier = SemanticsModifiers.semantics(base, false, cancelSemantics as Function1<*, *>)
                val cancelColors = ButtonDefaults.colors(
                    Theme.colors(composer).surfaceVariant, 0L, Theme.colors(composer).focusedSurface, 0L, composer, 0,
                    250,
                )
                val cancelBorder = ButtonDefaults.border(
                    null, Border(Theme.borders(composer).borderStroke(tokens.xs, 1.0f), Shapes.pill(), 2), composer,
                    29,
                )
                SurfaceComposables.button(
                    onCancel, cancelModifier, null, false, 0.0f, ButtonDefaults.shape(Shapes.pill(), composer, 30),
                    cancelColors, null, cancelBorder, null, null, AddonConfirmContent.cancelLabel, composer, 0, 48,
                    1692,
                )
                // Only Confirm carries the focus requester passed in by the caller.
                val confirmFocusModifier = FocusModifiers.focusRequester(base, confirmFocusRequester)
                var confirmSemantics = impl.rememberedValue()
                if (confirmSemantics === empty) {
                    confirmSemantics = SemanticsBlock(25)
                    impl.updateRememberedValue(confirmSemantics)
                }
                val confirmModifier = SemanticsModifiers.semantics(
                    confirmFocusModifier, false, confirmSemantics as Function1<*, *>,
                )
                val confirmColors = ButtonDefaults.colors(
                    Theme.colors(composer).primary, 0L, Theme.colors(composer).primaryFocused, 0L, composer, 0, 250,
                )
                val confirmBorder = ButtonDefaults.border(
                    null, Border(Theme.borders(composer).borderStroke(tokens.xs, 1.0f), Shapes.pill(), 2), composer,
                    29,
                )
                SurfaceComposables.button(
                    onConfirm, confirmModifier, null, false, 0.0f, ButtonDefaults.shape(Shapes.pill(), composer, 30),
                    confirmColors, null, confirmBorder, null, null, AddonConfirmContent.confirmLabel, composer, 0, 48,
                    1692,
                )
                // end(true) closes the button row node, and end(false) closes the non-applying
                // replace group.
                impl.end(true)
                impl.end(false)
            }
            // Closes the outer column node opened at the top of this dialog.
            impl.end(true)
        } else {
            impl.skipToGroupEnd()
        }
        return Unit
    }
}
