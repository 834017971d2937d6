/*
 * Bundles five composable bodies into one Function3 object. Each constructor stores a fixed caseId
 * from 0 to 4 with its arguments in the shared primary, secondary and tertiary fields and the
 * enabled flag. invoke casts those fields back to the types that constructor took, then emits UI
 * through the composer. Case 0 builds a card call, case 1 a row of two dialog buttons, and case 2
 * the library lists or their loading or empty state followed by any error. Case 3 emits cancel and
 * connect buttons, and the last case shows a details column or a title column. Each case runs its
 * body only when U, given values derived from the changed bits, returns true, and otherwise calls
 * X.
 */
package app.player

import app.design.tokens.ExtendedColors
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.SysalinColors
import app.design.tokens.ThemeProvider
import app.ui.DialogContentLambda
import app.ui.LibraryListsContentLambda
import app.ui.settings.CombinedAction
import app.ui.settings.ConnectState
import app.ui.settings.PrivaViaLibraryListsUiState
import app.ui.settings.SettingsComposables
import app.ui.settings.SettingsDialogButton
import app.ui2.TextDirectionSupport
import app.ui5.LoadingIndicator
import app.ui5.StyledText
import app.addons.ui.readBooleanState
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview

/** Composable content lambdas of several screens; [caseId] selects the body that [invoke] runs. */
class ScreenContentLambda private constructor(
    val caseId: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
) : Function3<Any?, h1.o_2, Int, Unit> {

    /**
     * Selects case 0. primary becomes the first argument of the v.j_2.b call, while enabled and
     * both callbacks are captured by the CardContentLambda passed to it as its content.
     */
    constructor(primary: w.t1_2<*>, enabled: Boolean, secondary: () -> Unit, tertiary: () -> Unit) :
        this(0, primary, secondary, tertiary, enabled)
    /**
     * Selects case 1. secondary is the first button's click, tertiary and secondary together form
     * the second button's action, primary is applied to the second button's modifier, and enabled
     * reaches that button's DialogContentLambda.
     */
    constructor(secondary: () -> Unit, tertiary: () -> Unit, primary: c2.a0_2, enabled: Boolean) :
        this(1, primary, secondary, tertiary, enabled)
    /**
     * Selects case 2. When enabled is true the list is shown and the loading flag is ignored.
     * primary supplies the lists, loading flag and error text, secondary is the per-list click
     * taking a String?, and tertiary is forwarded unchanged into LibraryListsContentLambda.
     */
    constructor(enabled: Boolean, primary: PrivaViaLibraryListsUiState, secondary: (String?) -> Unit, tertiary: c2.a0_2) :
        this(2, primary, secondary, tertiary, enabled)
    /**
     * Selects case 3. secondary is the cancel click and tertiary the connect click. primary is
     * read for its connecting flag on every invoke, and enabled applies only to the connect
     * button.
     */
    constructor(secondary: () -> Unit, tertiary: () -> Unit, enabled: Boolean, primary: h1.k1_2<ConnectState>) :
        this(3, primary, secondary, tertiary, enabled)
    /**
     * Selects caseId 4, which invoke handles in its else branch. Because the primary constructor
     * is private, these five constructors are the only way to set caseId, so it is always 0 to 4.
     */
    constructor(primary: MetaPreview, secondary: List<String>, enabled: Boolean, tertiary: h1.k1_2<Boolean>) :
        this(4, primary, secondary, tertiary, enabled)

    /**
     * Only the last case reads scope, casting it to Boolean to choose between the details and
     * title layouts. Cases 0 to 3 ignore scope and test the changed bits directly.
     */
    override fun invoke(scope: Any?, composer: h1.o_2, changed: Int) {
        val centerAlignment = x1.b_2.e
        // Each cached slot below compares what R returns with this marker. On a match, a new
        // object is built and passed to o0. Otherwise the object R returned is used as is.
        val emptyMarker = h1.n_2.a
        // Every modifier chain in all five cases starts from this value, so each layout node
        // begins without modifiers inherited from another case.
        val modifier = x1.n_2.b
        when (caseId) {
            0 -> @Suppress("UNCHECKED_CAST") run {
                val secondary = secondary as () -> Unit
                val tertiary = tertiary as () -> Unit
                val onConfirm = primary as w.t1_2<*>
                val composerImpl = composer as h1.l0_2
                // U receives bit 0 of changed and the test (changed and 0x11) != 16. For changed =
                // 16 the test is false, and for changed = 0 or 17 it is true. When U returns
                // false, X runs and nothing is emitted.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Two slots are read in order, one for each ContentTransitionLambda. Swapping
                    // the two reads would pair each slot with the other lambda's object on later
                    // calls.
                    var stack = composerImpl.R()
                    if (stack === emptyMarker) {
                        stack = ContentTransitionLambda(14)
                        composerImpl.o0(stack)
                    }
                    var lambda = composerImpl.R()
                    if (lambda === emptyMarker) {
                        lambda = ContentTransitionLambda(12)
                        composerImpl.o0(lambda)
                    }
                    // The two cached lambdas go in as the third and fifth arguments. The card body
                    // is wrapped by r1.x_2.d under a fixed key, so enabled and both callbacks
                    // reach it through CardContentLambda rather than through this call.
                    v.j_2.b(onConfirm, null, stack as (Any?) -> Any?, null, lambda as (Any?) -> Any?,
                        r1.x_2.d(1367391317, CardContentLambda(enabled, secondary, tertiary), composer), composer, 221568, 5)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            1 -> @Suppress("UNCHECKED_CAST") run {
                val secondary = secondary as () -> Unit
                val tertiary = tertiary as () -> Unit
                val onClose = primary as c2.a0_2
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    // The row starts from modifier with 1.0f, and its measure policy is built from
                    // the large spacing token with x1.b_2.j.
                    val mergedModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    // Row of the two dialog buttons
                    val rowPolicy = e0.v1_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.spacingLarge), x1.b_2.j, composer, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val rowModifier = x1.a_2.c(composer, mergedModifier)
                    val nodeFactory = x2.i_2.b
                    // h0 opens the row node. The node is built from nodeFactory via k only when S
                    // is true, and r0 is called otherwise. The E and y calls that follow must come
                    // after this step and before any child. The node is closed by p(true) once
                    // both buttons have been emitted.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, rowPolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, rowModifier, x2.i_2.d)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Both buttons get weight 1.0f through e0.c1 with true, so they split the row
                    // evenly. coerceAtMost caps the weight at Float.MAX_VALUE.
                    val cancelWeight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // The palette is read separately for each button, and both buttons use
                    // backgroundCard with textPrimary.
                    val colorsLocal = ThemeProvider.LocalPalette
                    y5.i1_2.a(secondary, cancelWeight, false, null, null,
                        y5.g_2.b((composerImpl.j(colorsLocal) as SysalinColors).backgroundCard,
                            (composerImpl.j(colorsLocal) as SysalinColors).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                        null, null, SettingsComposables.dismissButtonContent, composer, 0, 384, 3964)
                    // The combined action is rebuilt when f reports a change to either callback or
                    // the slot is still empty. Otherwise the stored CombinedAction is reused, even
                    // though it captures both callbacks.
                    val actionChanged = composerImpl.f(tertiary) or composerImpl.f(secondary)
                    var confirmAction = composerImpl.R()
                    if (actionChanged || confirmAction === emptyMarker) {
                        confirmAction = CombinedAction(tertiary, secondary, 1)
                        composerImpl.o0(confirmAction)
                    }
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Only this second button applies onClose, through c2.d_2.d on top of its
                    // weight. Its label comes from DialogContentLambda with enabled and 17, while
                    // the first button uses the fixed dismissButtonContent.
                    y5.i1_2.a(confirmAction as () -> Unit,
                        c2.d_2.d(e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true), onClose), false, null, null,
                        y5.g_2.b((composerImpl.j(colorsLocal) as SysalinColors).backgroundCard,
                            (composerImpl.j(colorsLocal) as SysalinColors).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                        null, null, r1.x_2.d(1119384707, DialogContentLambda(enabled, 17), composer), composer, 0, 384, 3964)
                    // Closes the row node opened by h0, after both buttons.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                Unit
            }
            2 -> @Suppress("UNCHECKED_CAST") run {
                val libraryListsUiState = primary as PrivaViaLibraryListsUiState
                val onListClick = secondary as (String?) -> Unit
                val reservedLeadingFocusSlot = tertiary as c2.a0_2
                val starShape = composer as h1.l0_2
                // Same changed-bit check as case 0. In the else branch, X skips both the list
                // branch and the error text below.
                if (starShape.U(changed and 1, (changed and 0x11) != 16)) {
                    // Exactly one of three branches runs: the list when enabled, the loading box
                    // when not enabled and isLoading, and the empty message otherwise. Each branch
                    // opens with its own d0 key and closes with p(false).
                    if (enabled) {
                        starShape.d0(11134216)
                        // The list modifier takes modifier with 1.0f, then b_2.i with 0.0f and
                        // 380f. Vertical item spacing comes from spacingMedium and content padding
                        // from spacingSmall.
                        val listModifier = androidx.compose.foundation.layout.b_2.i(
                            androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), 0.0f, 380f, 1)
                        val spacing = LayoutTokenDefaults.tokens
                        val arrangement = e0.i_2.g(spacing.spacingMedium)
                        val contentPadding = e0.b_2.c(0.0f, spacing.spacingSmall, 1)
                        // The list content is rebuilt when f reports a change to the state or the
                        // click callback. reservedLeadingFocusSlot is not part of this check, so a
                        // new value alone keeps the stored LibraryListsContentLambda.
                        val contentChanged = starShape.f(libraryListsUiState) or starShape.f(onListClick)
                        var listContent = starShape.R()
                        if (contentChanged || listContent === emptyMarker) {
                            listContent = LibraryListsContentLambda(libraryListsUiState, onListClick, reservedLeadingFocusSlot, 24)
                            starShape.o0(listContent)
                        }
                        u6.g_2.b(listModifier, null, contentPadding, arrangement, null, null, false, null,
                            listContent as (Any?) -> Unit, composer, 6, 490)
                        starShape.p(false)
                    } else if (libraryListsUiState.isLoading) {
                        starShape.d0(1940051427)
                        val boxModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                        // Box centring the loading indicator
                        val boxPolicy = e0.q_2.d(centerAlignment, false)
                        val compositeKeyHash = starShape.T.hashCode()
                        val localMap = starShape.l()
                        val materializedModifier = x1.a_2.c(composer, boxModifier)
                        val nodeFactory = x2.i_2.b
                        starShape.h0()
                        if (starShape.S) {
                            starShape.k(nodeFactory)
                        } else {
                            starShape.r0()
                        }
                        h1.i_2.E(composer, boxPolicy, x2.i_2.f)
                        h1.i_2.E(composer, localMap, x2.i_2.e)
                        h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                        h1.i_2.y(composer, x2.i_2.h)
                        h1.i_2.E(composer, materializedModifier, x2.i_2.d)
                        LoadingIndicator.show(androidx.compose.foundation.layout.b_2.n(
                            e0.b_2.u(modifier, LayoutTokenDefaults.tokens.spacingLarge), 28f), 0L, composer, 0, 2)
                        // p(true) closes the box node and p(false) closes the d0 group opened for
                        // this branch, in that order.
                        starShape.p(true)
                        starShape.p(false)
                    } else {
                        starShape.d0(12261159)
                        // Reached when enabled is false and isLoading is false. The text is the
                        // library-lists empty string, in textSecondary with style k of the
                        // typography read from y5.i2_2.a.
                        val emptyText = u6.g_2.L(R.string.privavia_library_lists_empty, composer)
                        val bodyStyle = (starShape.j(y5.i2_2.a) as y5.h2_2).k
                        y5.g2_2.b(emptyText, null, (starShape.j(ThemeProvider.LocalPalette) as SysalinColors).textSecondary,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                        starShape.p(false)
                    }
                    // The error text is independent of the three branches above, so it appears
                    // below the list, the loading box or the empty message. A null errorMessage
                    // emits only an empty d0/p(false) group, keyed differently from the non-null
                    // branch.
                    val extras = libraryListsUiState.errorMessage
                    if (extras == null) {
                        starShape.d0(12510677)
                        starShape.p(false)
                    } else {
                        starShape.d0(12510678)
                        val errorStyle = (starShape.j(y5.i2_2.a) as y5.h2_2).l_2
                        // The error is drawn with the palette's error colour and style l_2.
                        y5.g2_2.b(extras, null, (starShape.j(ThemeProvider.LocalPalette) as SysalinColors).error,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 0, 0, 65530)
                        starShape.p(false)
                    }
                } else {
                    starShape.X()
                }
                Unit
            }
            3 -> @Suppress("UNCHECKED_CAST") run {
                val defaultContentColor = secondary as () -> Unit
                val onSave = tertiary as () -> Unit
                val uiState = primary as h1.k1_2<ConnectState>
                val onNavigateBackToSettings = composer as h1.l0_2
                // Same changed-bit check as the other cases. Both buttons are skipped together.
                if (onNavigateBackToSettings.U(changed and 1, (changed and 0x11) != 16)) {
                    // The cancel button is usable only while uiState is not connecting. Its third
                    // argument is false, while the connect button passes true there.
                    SettingsDialogButton(u6.g_2.L(R.string.action_cancel, composer), defaultContentColor, false,
                        !uiState.value.connecting, composer, 0, 4)
                    // While connecting, the label switches to servers_connecting. The connect
                    // button's usable state still comes only from enabled. For example, connecting
                    // = true with enabled = true gives a disabled cancel button and a usable
                    // button labelled connecting.
                    SettingsDialogButton(u6.g_2.L(if (uiState.value.connecting) R.string.servers_connecting
                        else R.string.servers_connect, composer), onSave, true, enabled, composer, 384, 0)
                } else {
                    onNavigateBackToSettings.X()
                }
                Unit
            }
            else -> @Suppress("UNCHECKED_CAST") run {
                val item = primary as MetaPreview
                val globalAppFocusRequester = secondary as List<String>
                val onButtonPress = tertiary as h1.k1_2<Boolean>
                val showDetails = scope as Boolean
                // When bits 6 of changed are clear, the 4 or 2 bit is added from g(showDetails).
                // For example, changed = 0 with g true gives 4, and 4 and 0x13 = 0, so U's test is
                // true. changed = 16 with g false gives 18, and the test 18 != 18 is false, so X
                // runs.
                var starJob = changed
                if ((starJob and 6) == 0) {
                    starJob = starJob or if ((composer as h1.l0_2).g(showDetails)) 4 else 2
                }
                val longClickClearCallback = composer as h1.l0_2
                if (longClickClearCallback.U(starJob and 1, (starJob and 0x13) != 18)) {
                    val randomKey = x1.b_2.m
                    // showDetails picks the details column (genres, age badge, description) or the
                    // title column (name, release info, optional spacer). Each side has its own d0
                    // key and ends with p(true) then p(false).
                    if (showDetails) {
                        longClickClearCallback.d0(937106600)
                        // The details column is built from modifier with 1.0f and arranged with
                        // e0.i_2.c and randomKey. Its node factory is reused below for the row and
                        // the badge box.
                        val startFocusingWithClickAwayListener = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                        // Column holding the meta row and the description
                        val columnPolicy = e0.y_2.a(e0.i_2.c, randomKey, composer, 0)
                        val compositeKeyHash = longClickClearCallback.T.hashCode()
                        val localMap = longClickClearCallback.l()
                        val columnModifier = x1.a_2.c(composer, startFocusingWithClickAwayListener)
                        val nodeFactory = x2.i_2.b
                        longClickClearCallback.h0()
                        if (longClickClearCallback.S) {
                            longClickClearCallback.k(nodeFactory)
                        } else {
                            longClickClearCallback.r0()
                        }
                        val setMeasurePolicy = x2.i_2.f
                        h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
                        val setLocals = x2.i_2.e
                        h1.i_2.E(composer, localMap, setLocals)
                        val setKeyHash = x2.i_2.g
                        h1.i_2.E(composer, compositeKeyHash, setKeyHash)
                        val applyKeyHash = x2.i_2.h
                        h1.i_2.y(composer, applyKeyHash)
                        val setModifier = x2.i_2.d
                        h1.i_2.E(composer, columnModifier, setModifier)
                        // The rating is trimmed, and a blank result becomes null. For example, "
                        // 12 " gives "12" and "   " gives null, which omits both the separator and
                        // the badge.
                        val ageRatingLabel: String? = item.ageRating?.trim()?.let { if (it.isBlank()) null else it }
                        val smoothStartLatencyMs = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                        // Row with genres and the age rating badge
                        val rowPolicy = e0.v1_2.a(e0.i_2.a, x1.b_2.k, composer, 48)
                        val rowKeyHash = longClickClearCallback.T.hashCode()
                        val rowLocalMap = longClickClearCallback.l()
                        val rowModifier = x1.a_2.c(composer, smoothStartLatencyMs)
                        longClickClearCallback.h0()
                        if (longClickClearCallback.S) {
                            longClickClearCallback.k(nodeFactory)
                        } else {
                            longClickClearCallback.r0()
                        }
                        h1.i_2.E(composer, rowPolicy, setMeasurePolicy)
                        h1.i_2.E(composer, rowLocalMap, setLocals)
                        // Takes the row's key hash with the same two setters that the column
                        // passes to separate E and y calls.
                        v1.w_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                        h1.i_2.E(composer, rowModifier, setModifier)
                        // The genre strings are joined with "  •  ". For example, ["Drama",
                        // "Crime"] gives "Drama  •  Crime". The genre text gets weight 1.0f with
                        // false, so it takes the row space the badge leaves. An empty list emits
                        // only an empty d0/p(false) group.
                        if (!globalAppFocusRequester.isEmpty()) {
                            longClickClearCallback.d0(-686686750)
                            val genreLine = globalAppFocusRequester.joinToString("  •  ")
                            val genreStyle = (longClickClearCallback.j(y5.i2_2.a) as y5.h2_2).n
                            val genreColor = (longClickClearCallback.j(ThemeProvider.LocalExtendedColors) as ExtendedColors).textTertiary
                            if (!(1.0f > 0.0)) {
                                f0.a_2.a("invalid weight; must be greater than zero")
                            }
                            y5.g2_2.b(genreLine, e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), false), genreColor, 0L,
                                null, null, 0L, null, 0L, 2, false, 1, 0, null, genreStyle, composer, 0, 3120, 55288)
                            longClickClearCallback.p(false)
                        } else {
                            longClickClearCallback.d0(-686222742)
                            longClickClearCallback.p(false)
                        }
                        if (ageRatingLabel != null) {
                            longClickClearCallback.d0(-686126270)
                            // The separator is drawn only when genres were drawn. A rating with no
                            // genres therefore starts the row with the badge and no leading
                            // bullet.
                            if (!globalAppFocusRequester.isEmpty()) {
                                longClickClearCallback.d0(-686074903)
                                val separatorStyle = (longClickClearCallback.j(y5.i2_2.a) as y5.h2_2).n
                                y5.g2_2.b("  •  ", null,
                                    (longClickClearCallback.j(ThemeProvider.LocalExtendedColors) as ExtendedColors).textTertiary,
                                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, separatorStyle, composer, 6, 0, 65530)
                                longClickClearCallback.p(false)
                            } else {
                                longClickClearCallback.d0(-685798166)
                                longClickClearCallback.p(false)
                            }
                            val spacing = LayoutTokenDefaults.tokens
                            val borderWidth = spacing.borderWidth
                            val extendedColorsLocal = ThemeProvider.LocalExtendedColors
                            // The badge border comes from textTertiary with 0.55f and borderWidth.
                            // Its fields a and b go to y.n_2.k with a 4f shape, and padding uses
                            // spacingMedium.
                            val transitionState = y.n_2.a(e2.z_2.b(
                                (longClickClearCallback.j(extendedColorsLocal) as ExtendedColors).textTertiary, 0.55f), borderWidth)
                            val badgeShape = l0.g_2.b(4f)
                            val badgeModifier = e0.b_2.v(y.n_2.k(modifier, transitionState.a, transitionState.b, badgeShape),
                                spacing.spacingMedium, 2)
                            // Bordered box around the age rating
                            val boxPolicy = e0.q_2.d(centerAlignment, false)
                            val boxKeyHash = longClickClearCallback.T.hashCode()
                            val boxLocalMap = longClickClearCallback.l()
                            val boxModifier = x1.a_2.c(composer, badgeModifier)
                            longClickClearCallback.h0()
                            if (longClickClearCallback.S) {
                                longClickClearCallback.k(nodeFactory)
                            } else {
                                longClickClearCallback.r0()
                            }
                            h1.i_2.E(composer, boxPolicy, setMeasurePolicy)
                            h1.i_2.E(composer, boxLocalMap, setLocals)
                            v1.w_2.v(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                            h1.i_2.E(composer, boxModifier, setModifier)
                            // The badge text copies typography style o with m3.s_2.o and is drawn
                            // in textTertiary.
                            val badgeStyle = i3.r0_2.a((longClickClearCallback.j(y5.i2_2.a) as y5.h2_2).o, 0L, 0L,
                                m3.s_2.o, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211)
                            y5.g2_2.b(ageRatingLabel, null,
                                (longClickClearCallback.j(extendedColorsLocal) as ExtendedColors).textTertiary, 0L, null, null,
                                0L, null, 0L, 0, false, 1, 0, null, badgeStyle, composer, 0, 3072, 57338)
                            // p(true) closes the badge box and p(false) the rating group. The
                            // later p(true) closes the row.
                            longClickClearCallback.p(true)
                            longClickClearCallback.p(false)
                        } else {
                            longClickClearCallback.d0(-684611734)
                            longClickClearCallback.p(false)
                        }
                        longClickClearCallback.p(true)
                        // Unlike the rating, the description is not trimmed. A blank or null value
                        // skips both the spacingSmall spacer and the text.
                        val previewData = item.description?.let { if (it.isBlank()) null else it }
                        if (previewData == null) {
                            longClickClearCallback.d0(1031411968)
                            longClickClearCallback.p(false)
                        } else {
                            longClickClearCallback.d0(1031411969)
                            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier,
                                LayoutTokenDefaults.tokens.spacingSmall))
                            // The text direction is derived from the description itself via
                            // TextDirectionSupport.forText, so each description sets its own
                            // direction.
                            val descriptionStyle = i3.r0_2.a((longClickClearCallback.j(y5.i2_2.a) as y5.h2_2).l_2, 0L, 0L,
                                null, null, 0L, 0L, null, 0, TextDirectionSupport.forText(previewData), 0L, null, null,
                                16711679)
                            y5.g2_2.b(previewData, null,
                                (longClickClearCallback.j(ThemeProvider.LocalPalette) as SysalinColors).textPrimary, 0L, null,
                                null, 0L, null, 0L, 2, false, 2, 0, null, descriptionStyle, composer, 0, 3120, 55290)
                            longClickClearCallback.p(false)
                        }
                        // Closes the details column node and then the d0 group of the details
                        // branch.
                        longClickClearCallback.p(true)
                        longClickClearCallback.p(false)
                    } else {
                        longClickClearCallback.d0(940302173)
                        val startFocusingWithClickAwayListener = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                        // Column with title and release info
                        val columnPolicy = e0.y_2.a(e0.i_2.c, randomKey, composer, 0)
                        val compositeKeyHash = longClickClearCallback.T.hashCode()
                        val localMap = longClickClearCallback.l()
                        val columnModifier = x1.a_2.c(composer, startFocusingWithClickAwayListener)
                        val nodeFactory = x2.i_2.b
                        longClickClearCallback.h0()
                        if (longClickClearCallback.S) {
                            longClickClearCallback.k(nodeFactory)
                        } else {
                            longClickClearCallback.r0()
                        }
                        h1.i_2.E(composer, columnPolicy, x2.i_2.f)
                        h1.i_2.E(composer, localMap, x2.i_2.e)
                        h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                        h1.i_2.y(composer, x2.i_2.h)
                        h1.i_2.E(composer, columnModifier, x2.i_2.d)
                        val name = item.name
                        // The title's flag comes from readBooleanState(onButtonPress), while the
                        // release line reads onButtonPress.value directly.
                        val nameFlag = readBooleanState(onButtonPress)
                        val typographyLocal = y5.i2_2.a
                        // The title is item.name, drawn with typography style h in textPrimary.
                        StyledText.DrawStyledText(name, nameFlag, (longClickClearCallback.j(typographyLocal) as y5.h2_2).h, null,
                            (longClickClearCallback.j(ThemeProvider.LocalPalette) as SysalinColors).textPrimary, composer, 0, 40)
                        val continuousPreviewNanos = item.releaseInfo
                        // A null releaseInfo skips both the 2f spacer and the release text. An
                        // empty string is still drawn.
                        if (continuousPreviewNanos == null) {
                            longClickClearCallback.d0(472666187)
                            longClickClearCallback.p(false)
                        } else {
                            longClickClearCallback.d0(472666188)
                            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, 2f))
                            StyledText.DrawStyledText(continuousPreviewNanos, onButtonPress.value,
                                (longClickClearCallback.j(typographyLocal) as y5.h2_2).n, null,
                                (longClickClearCallback.j(ThemeProvider.LocalExtendedColors) as ExtendedColors).textTertiary,
                                composer, 0, 40)
                            longClickClearCallback.p(false)
                        }
                        // enabled adds only a 15f spacer after the title block. Both outcomes open
                        // and close their own d0 group.
                        if (enabled) {
                            longClickClearCallback.d0(473110604)
                            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, 15f))
                            longClickClearCallback.p(false)
                        } else {
                            longClickClearCallback.d0(473196133)
                            longClickClearCallback.p(false)
                        }
                        // Closes the title column node and then the d0 group of the title branch.
                        longClickClearCallback.p(true)
                        longClickClearCallback.p(false)
                    }
                } else {
                    longClickClearCallback.X()
                }
                Unit
            }
        }
    }
}
