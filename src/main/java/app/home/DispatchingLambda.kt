/*
 * Bundles up to three captured values and an integer selector into one two-argument function
 * object. Each call to invoke picks a when branch by selector, casts the captured values and its
 * two arguments to the types that branch expects, and then acts on them. Most branches only
 * forward to a dialog or section function. Branches 1 and 7 are plain state logic on data
 * arguments. Branches 21, 23, 24 and 26 build their content inline behind the U/X guard. The
 * selector is set at construction, so a given instance runs the same branch on every call.
 */
package app.home

import app.design.tokens.LayoutTokenDefaults
import app.addons.ui.AddonRepositoryHolder
import app.addons.ui.PendingChangeDialog
import app.addons.ui.QrCodeDialog
import app.addons.ui.AddonUiState
import app.addons.ui.PendingChangeInfo
import app.detail.DetailDialogs
import app.home2.HomeSupportKt
import app.icons.IconOption
import app.insights.InsightsOverlay
import app.ui5.StateLambda as LayoutCallbackLambda
import app.collections.CatalogRowState
import app.party.WatchPartyContentKt2
import app.partystate.PartyStateHolder
import app.party2.WatchPartyManager
import app.streams.ResolutionSetting
import app.home.ActionTarget
import app.plugins.WatchlistRemovalPrompt
import app.ui.settings.ActionDispatchReference
import app.ui.settings.FocusChangedLambda
import app.ui.settings.PrivaViaLibraryListsUiState
import app.ui.settings.RepositoryStateViewModel
import app.ui.settings.SettingsComponents
import app.settings.SettingsComposables2
import app.settings.SettingsDialogs
import app.ui.settings.SortPreset
import app.textinput.TextInputDialogs
import app.design.tokens.AppTheme
import app.theme.ShapeTokens
import app.viewmodel.ViewModelState
import app.viewmodel.ViewModelStateKt

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.PluginSettingsSchema

/**
 * primary, secondary and tertiary hold the chosen branch's captured arguments and are only ever
 * read and cast here, never reassigned; what each one means depends entirely on selector.
 */
class DispatchingLambda(
    ignored: Int,
    val selector: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Takes the three captured values first and the selector last, and fills the leading Int
     * parameter with 0.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, selector: Int) : this(
        ignored = 0,
        selector = selector,
        primary = primary,
        secondary = secondary,
        tertiary = tertiary,
    )

    /**
     * Each branch starts by casting the captured values and p1/p2 to its own types, so a value of
     * another type, or a null where a non-null type is expected, throws before any call is made.
     * Branch 1 returns a String; every other branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both values are read on every call, whatever the selector. alignment is used only by the
        // box layouts in branches 21 and 24. empty is the value that branches 21, 24 and 26
        // compare R() results against to decide whether to create a new object and store it
        // through o0.
        val alignment = x1.b_2.a
        val empty = h1.n_2.a
        // Any selector outside 0 to 28, including negative values, falls through to the else
        // branch and shows TextInputDialog.
        return when (selector) {
            0 -> {
                // A bare cast like this only checks that p2 is an Int; the value itself is never
                // forwarded, and the callee gets h1.i_2.I with a fixed constant instead.
                p2 as Int
                // Branches 0, 2 to 20, 22, 25, 27, 28 and else only forward: the three captured
                // values in order, then p1, then h1.i_2.I with a branch-specific constant.
                CatalogScreenContent.renderStateDialog(
                    primary as h0.z_2,
                    secondary as CatalogRowState,
                    tertiary as h1.e3_2<String>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            1 -> {
                // Chooses which id to return for the cell at index. tertiary is the fallback, and
                // three cases, checked in order, replace it with the cell's id.
                val preselected: h1.e3_2<String?> = primary as h1.k1_2<String?>
                val dialogVisible: h1.e3_2<Boolean> = secondary as h1.k1_2<Boolean>
                var selection = tertiary as String
                val index = p1 as Int
                val item = p2 as CatalogCell
                // preselected is read once here, so every check below sees the same value.
                val value = preselected.value
                // Worked cases: with the dialog hidden, cell "b" returns "b". With the dialog
                // shown and "a" preselected, cell "a" returns tertiary and cell "b" returns "b".
                // With the dialog shown and nothing preselected, index 0 returns tertiary and any
                // later index returns its own id.
                if (!dialogVisible.value) {
                    selection = item.id
                } else if (value != null) {
                    if (item.id != value) {
                        selection = item.id
                    }
                } else if (index != 0) {
                    selection = item.id
                }
                selection
            }
            2 -> {
                p2 as Int
                WatchPartyContentKt2.WatchPartyPanel(
                    primary as WatchPartyManager,
                    secondary as PartyStateHolder,
                    tertiary as Function1<Any?, Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            3 -> {
                p2 as Int
                f5.f_2.a(
                    primary as androidx.lifecycle.o_2,
                    secondary as androidx.lifecycle.w_2,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(7)
                )
                Unit
            }
            4 -> {
                p2 as Int
                InsightsOverlay.TitledSection(
                    primary as String,
                    secondary as x1.q_2,
                    tertiary as r1.s_2,
                    p1 as h1.o_2,
                    h1.i_2.I(385)
                )
                Unit
            }
            5 -> {
                p2 as Int
                WatchlistRemovalPrompt.RemovalPrompt(
                    primary as ActionTarget,
                    secondary as Function0<Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            6 -> {
                p2 as Int
                WatchlistRemovalPrompt.PluginSettingsDialog(
                    primary as PluginSettingsSchema,
                    secondary as Function0<Unit>,
                    tertiary as Function2<Any?, Any?, Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            7 -> {
                // Here p1 and p2 are data, not the h1.o_2 and Int that the forwarding branches
                // take: p1 is a nullable Int and p2 a Boolean.
                val pendingNav = primary as h1.k1_2<Int?>
                val dialogVisible = secondary as h1.k1_2<Boolean>
                val navigatingTabs = tertiary as h1.k1_2<Boolean>
                val value = p1 as Int?
                val tabsRouteChange = p2 as Boolean
                // The three writes happen in this order. The pending value may be null,
                // dialogVisible copies the Boolean argument, and navigatingTabs is set to false on
                // every call.
                pendingNav.value = value
                dialogVisible.value = tabsRouteChange
                navigatingTabs.value = false
                Unit
            }
            8 -> {
                p2 as Int
                // Branches 8 to 19 follow the same shape: a setting value or state first, then one
                // or two callbacks. The constant given to h1.i_2.I differs among them (1, 385 or
                // 391).
                SettingsComposables2.AppIconOptionItem(
                    primary as AppIconOption,
                    secondary as Function0<Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(385)
                )
                Unit
            }
            9 -> {
                p2 as Int
                SettingsComposables2.IconOptionDialog(
                    primary as IconOption,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            10 -> {
                p2 as Int
                SettingsComponents.PairOptionDialog(
                    primary as Pair<Any?, Any?>,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(385)
                )
                Unit
            }
            11 -> {
                p2 as Int
                SettingsComponents.PresetDialog(
                    primary as SortPreset,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(385)
                )
                Unit
            }
            12 -> {
                p2 as Int
                SettingsDialogs.ExperienceModeDialog(
                    primary as ExperienceMode,
                    secondary as Function0<Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(391)
                )
                Unit
            }
            13 -> {
                p2 as Int
                SettingsDialogs.ContinueWatchingSortDialog(
                    primary as ContinueWatchingSortMode,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            14 -> {
                p2 as Int
                SettingsDialogs.EpisodeOverlayStyleDialog(
                    primary as EpisodeOptionsOverlayStyle,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            15 -> {
                p2 as Int
                SettingsDialogs.ImdbRatingsVisibilityDialog(
                    primary as DetailImdbRatingsVisibility,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            16 -> {
                p2 as Int
                SettingsDialogs.ResolutionDialog(
                    primary as ResolutionSetting,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            17 -> {
                p2 as Int
                // Unlike branch 18, this one receives two DiscoverLocation values and a single
                // one-argument callback, with no zero-argument function.
                SettingsDialogs.DiscoverLocationOptions(
                    primary as DiscoverLocation,
                    secondary as DiscoverLocation,
                    tertiary as Function1<Any?, Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            18 -> {
                p2 as Int
                SettingsDialogs.DiscoverLocationDialog(
                    primary as DiscoverLocation,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(385)
                )
                Unit
            }
            19 -> {
                p2 as Int
                SettingsDialogs.PrivaViaListsDialog(
                    primary as PrivaViaLibraryListsUiState,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(385)
                )
                Unit
            }
            20 -> {
                p2 as Int
                // tertiary here is a RepositoryStateViewModel rather than a callback, and the
                // constant passed is 7, the same as in branch 3.
                SettingsDialogs.RepositoryLinkSection(
                    primary as c2.a0_2,
                    secondary as Function1<Any?, Unit>,
                    tertiary as RepositoryStateViewModel,
                    p1 as h1.o_2,
                    h1.i_2.I(7)
                )
                Unit
            }
            21 -> {
                // Builds a fixed layout inline: a shaped surface box, a column made from
                // columnWidth (400) plus dialog padding, the picker title, and then a row of two
                // equally weighted buttons that call onPrimaryClick and onSecondaryClick.
                val focusRequester = primary as c2.a0_2
                val onPrimaryClick = secondary as Function0<Unit>
                val onSecondaryClick = tertiary as Function0<Unit>
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                // (changed and 3) != 2 is false only when the low two bits are exactly binary 10.
                // For example, changed = 2 or 6 gives false, while 0, 1 and 3 give true. This
                // result and bit 0 go to U; when U returns false, the else branch calls X and
                // nothing below runs.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as h1.l0_2
                val applier = composerImpl.a_3
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val shapes = ShapeTokens.current
                    val buttonRadius = shapes.buttonRadius
                    val dialogShape = l0.g_2.b(shapes.dialogRadius)
                    val modifier = x1.n_2.b
                    val dialogModifier = y.n_2.g(
                        b2.j_2.b(modifier, dialogShape),
                        AppTheme.colors(composer).surface,
                        e2.g0_2.b
                    )
                    val boxPolicy = e0.q_2.d(alignment, false)
                    // The same opening sequence repeats for the box, the column and the row: hash
                    // of T, l(), the modifier from x1.a_2.c, h0(), then k(createNode) when S is
                    // true and r0() otherwise. E calls follow, pairing each value with the x2.i_2
                    // entry held in setMeasurePolicy, setLocals, setKeyHash or setModifier.
                    val boxKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val boxLocals = composerImpl.l()
                    val boxModifier = x1.a_2.c(composer, dialogModifier)
                    val createNode = x2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = x2.i_2.f
                    h1.i_2.E(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = x2.i_2.e
                    h1.i_2.E(composer, boxLocals, setLocals)
                    val setKeyHash = x2.i_2.g
                    h1.i_2.E(composer, boxKeyHash, setKeyHash)
                    val updateKeyHash = x2.i_2.h
                    h1.i_2.y(composer, updateKeyHash)
                    val setModifier = x2.i_2.d
                    h1.i_2.E(composer, boxModifier, setModifier)
                    val columnWidth = androidx.compose.foundation.layout.b_2.q(modifier, 400)
                    val spacing = LayoutTokenDefaults.tokens
                    val dialogPadding = spacing.dialogPadding
                    val borderWidth = spacing.borderWidth
                    val columnModifier = e0.b_2.u(columnWidth, dialogPadding)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, x1.b_2.n, composer, 48)
                    val columnKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = x1.a_2.c(composer, columnModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
                    h1.i_2.E(composer, columnLocals, setLocals)
                    // The column and the row pass their key hash through v1.w_2.v with setKeyHash
                    // and updateKeyHash, where the box above made separate E and y calls with the
                    // same two entries.
                    v1.w_2.v(columnKeyHash, composer, setKeyHash, composer, updateKeyHash)
                    h1.i_2.E(composer, columnMaterialized, setModifier)
                    // The title text comes from the stream_player_picker_title resource. Its color
                    // is the theme's textPrimary, and its style is field f of the y5.h2_2 returned
                    // by j(typography).
                    val title = HomeSupportKt.stringResource(R.string.stream_player_picker_title, composer)
                    val typography = y5.i2_2.a
                    val titleStyle = (composerImpl.j(typography) as y5.h2_2).f
                    y5.g2_2.b(
                        title, null, AppTheme.colors(composer).textPrimary, 0L, null, null,
                        0L, t3.k_2(3), 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 0, 0, 65018
                    )
                    // Sits between the title and the button row, and reuses the dialogPadding
                    // token as the argument to b_2.h.
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.dialogPadding))
                    // The row spaces its children by the buttonSpacing token and uses the full
                    // width (1.0f) of the base modifier.
                    val rowArrangement = e0.i_2.g(spacing.buttonSpacing)
                    val rowWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val rowPolicy = e0.v1_2.a(rowArrangement, x1.b_2.j, composer, 0)
                    val rowKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = x1.a_2.c(composer, rowWidth)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
                    h1.i_2.E(composer, rowLocals, setLocals)
                    v1.w_2.v(rowKeyHash, composer, setKeyHash, composer, updateKeyHash)
                    h1.i_2.E(composer, rowMaterialized, setModifier)
                    // Each button's focus flag starts as false, is created only when R() returns
                    // empty, and is stored through o0, so later calls get the same object back. It
                    // is handed to FocusChangedLambda 12 or 13 for the focus callback and to
                    // StateLambda 16 or 17 for the button content.
                    var primaryFocusedState = composerImpl.R()
                    if (primaryFocusedState === empty) {
                        primaryFocusedState = h1.i_2.s(false)
                        composerImpl.o0(primaryFocusedState)
                    }
                    val primaryFocused = primaryFocusedState as h1.k1_2<Boolean>
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Only the primary button's weighted modifier is passed through c2.d_2.d with
                    // focusRequester; the secondary button's weighted modifier is not.
                    val primaryWeighted = c2.d_2.d(e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true), focusRequester)
                    var primaryFocusCallback = composerImpl.R()
                    if (primaryFocusCallback === empty) {
                        primaryFocusCallback = FocusChangedLambda(12, primaryFocused)
                        composerImpl.o0(primaryFocusCallback)
                    }
                    val primaryButtonModifier = c2.d_2.i(primaryWeighted, primaryFocusCallback as Function1<Any?, Unit>)
                    val buttonShapeDefaults = y5.n_2.a
                    // Both buttons build identical colors, border, shape and the 1.05f value
                    // separately. Only the click handler, focus flag, requester and content lambda
                    // differ between them.
                    val primaryColors = y5.n_2.b(
                        AppTheme.colors(composer).buttonContainer,
                        AppTheme.colors(composer).buttonFocusedContainer,
                        composer, 0, 58
                    )
                    val primaryBorder = y5.n_2.a(
                        null,
                        y5.c_2(AppTheme.borders(composer).focusBorder(borderWidth, 1.0f), l0.g_2.b(buttonRadius), 2),
                        composer,
                        5
                    )
                    // The content lambda goes through r1.x_2.d with a fixed integer and the
                    // composer; the two buttons use different integers.
                    y5.i1_2.c(
                        onPrimaryClick, primaryButtonModifier, null, y5.n_2.e(l0.g_2.b(buttonRadius), 6), primaryColors,
                        y5.n_2.d(1.05f, 5), primaryBorder, null, null,
                        r1.x_2.d(1842069592, StateLambda(16, primaryFocused), composer), composer, 805306368, 388
                    )
                    var secondaryFocusedState = composerImpl.R()
                    if (secondaryFocusedState === empty) {
                        secondaryFocusedState = h1.i_2.s(false)
                        composerImpl.o0(secondaryFocusedState)
                    }
                    val secondaryFocused = secondaryFocusedState as h1.k1_2<Boolean>
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val secondaryWeighted = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    var secondaryFocusCallback = composerImpl.R()
                    if (secondaryFocusCallback === empty) {
                        secondaryFocusCallback = FocusChangedLambda(13, secondaryFocused)
                        composerImpl.o0(secondaryFocusCallback)
                    }
                    val secondaryButtonModifier = c2.d_2.i(secondaryWeighted, secondaryFocusCallback as Function1<Any?, Unit>)
                    val secondaryColors = y5.n_2.b(
                        AppTheme.colors(composer).buttonContainer,
                        AppTheme.colors(composer).buttonFocusedContainer,
                        composer, 0, 58
                    )
                    val secondaryBorder = y5.n_2.a(
                        null,
                        y5.c_2(AppTheme.borders(composer).focusBorder(borderWidth, 1.0f), l0.g_2.b(buttonRadius), 2),
                        composer,
                        5
                    )
                    y5.i1_2.c(
                        onSecondaryClick, secondaryButtonModifier, null, y5.n_2.e(l0.g_2.b(buttonRadius), 6), secondaryColors,
                        y5.n_2.d(1.05f, 5), secondaryBorder, null, null,
                        r1.x_2.d(-1292970609, StateLambda(17, secondaryFocused), composer), composer, 805306368, 388
                    )
                    // Called with three true flags after the three opening sequences above (box,
                    // column, row). Branch 24, after its single sequence, calls p(true) once
                    // instead.
                    h4.d_2.v(composerImpl, true, true, true)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            22 -> {
                p2 as Int
                DetailDialogs.MetaOptionsDialog(
                    primary as MetaItem,
                    secondary as Function0<Unit>,
                    tertiary as Function3<Any?, Any?, Any?, Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            23 -> {
                // Forwards colorScheme, typography and content to y5.i1_2.f, with null as the
                // second argument, under the same U/X guard as branch 21.
                val colorScheme = primary as y5.a0_2
                val typography = secondary as y5.h2_2
                val content = tertiary as r1.s_2
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    y5.i1_2.f(colorScheme, null, typography, content, composer, 0)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            24 -> {
                // Wraps content in a single box. The layout callback built from layoutState is
                // created only when R() returns empty and is attached to containerModifier through
                // v2.d0_2.l. The box policy uses alignment with true, where branch 21 passes
                // false.
                val containerModifier = primary as x1.q_2
                val layoutState = secondary as h1.k1_2<*>
                val content = tertiary as r1.s_2
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    var layoutCallback = composerImpl.R()
                    if (layoutCallback === empty) {
                        layoutCallback = LayoutCallbackLambda(2, layoutState)
                        composerImpl.o0(layoutCallback)
                    }
                    val boxModifier = v2.d0_2.l(containerModifier, layoutCallback as Function1<Any?, Unit>)
                    val boxPolicy = e0.q_2.d(alignment, true)
                    val keyHash = java.lang.Long.hashCode(composerImpl.T)
                    val locals = composerImpl.l()
                    val materialized = x1.a_2.c(composer, boxModifier)
                    val createNode = x2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, boxPolicy, x2.i_2.f)
                    h1.i_2.E(composer, locals, x2.i_2.e)
                    h1.i_2.E(composer, keyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    // content is invoked with 0 between the node setup and p(true), so it runs
                    // inside the opened box sequence.
                    content.invoke(composer, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            25 -> {
                p2 as Int
                x5.i_2.b(
                    primary as String,
                    secondary as je.a_2,
                    tertiary as i3.r0_2,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            26 -> {
                val label = primary as String
                val repository = secondary as AddonRepositoryHolder
                // uiState.value is read three separate times, for the bitmap, the URL and the
                // error check.
                val uiState: h1.e3_2<AddonUiState> = tertiary as h1.k1_2<AddonUiState>
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val bitmap = uiState.value.qrBitmap
                    val message = uiState.value.qrUrl
                    val repositoryChanged = composerImpl.h(repository)
                    var onAction = composerImpl.R()
                    // Unlike the first-pass-only callbacks in branches 21 and 24, this one is also
                    // rebuilt whenever h(repository) returns true. The new ActionDispatchReference then
                    // wraps the repository passed on that call.
                    if (repositoryChanged || onAction === empty) {
                        onAction = ActionDispatchReference(repository, 17)
                        composerImpl.o0(onAction)
                    }
                    // The fifth argument is true whenever the state's error is non-null. The 0.0f,
                    // 0 and 32 that follow are passed as given.
                    QrCodeDialog(
                        bitmap,
                        message,
                        label,
                        onAction as Function0<Unit>,
                        uiState.value.error != null,
                        0.0f,
                        composer,
                        0,
                        32
                    )
                } else {
                    composerImpl.X()
                }
                Unit
            }
            27 -> {
                p2 as Int
                PendingChangeDialog(
                    primary as PendingChangeInfo,
                    secondary as Function0<Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            28 -> {
                p2 as Int
                // As in branch 22, the third captured value is cast to a three-argument function
                // and forwarded with constant 1.
                ViewModelStateKt.StateDialog(
                    primary as ViewModelState,
                    secondary as Function0<Unit>,
                    tertiary as Function3<Any?, Any?, Any?, Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
            else -> {
                p2 as Int
                // Shows a text input dialog with the captured String first, secondary as its
                // one-argument callback and tertiary as its zero-argument one.
                TextInputDialogs.TextInputDialog(
                    primary as String,
                    secondary as Function1<Any?, Unit>,
                    tertiary as Function0<Unit>,
                    p1 as h1.o_2,
                    h1.i_2.I(1)
                )
                Unit
            }
        }
    }
}
