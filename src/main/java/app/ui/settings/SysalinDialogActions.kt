/*
 * Draws the two-button action row of a dialog as a composable function, with the look picked by
 * variant. Each constructor fixes variant by its parameter order: (focusRequester, first, second)
 * gives 1, (first, focusRequester, second) gives 2, and (first, second, focusRequester) gives 0.
 * Every variant emits a full-width row spaced by LayoutTokenDefaults.tokens.actionSpacing and
 * places two y5.i1_2.a buttons in it, wiring onFirstClick to the first and onSecondClick to the
 * second. The variants differ in which button carries focusRequester, whether the buttons get
 * weight modifiers, where their colors come from and which content lambdas they show. The body
 * runs only when composerImpl.U returns true; otherwise X is called.
 */
package app.ui.settings

import components.DialogButtonContents
import posters.ButtonBlock
import posters.ButtonBlock as ComposableLambda
import app.design.tokens.ColorScheme
import app.design.tokens.AppTheme
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider

/**
 * Row of two buttons at the bottom of a SysalinDialog. [variant] selects the colors and contents
 * of the buttons and which of them is bound to [focusRequester].
 */
class SysalinDialogActions : kotlin.jvm.functions.Function3<e0.b0, h1.o_2, Int, Unit> {
    /**
     * Picks the branch in invoke. Values 0 and 1 have their own branches, and every other value,
     * including the 2 set by the second constructor, takes the last branch.
     */
    @JvmField
    val variant: Int

    /**
     * Attached through c2.d_2.d to exactly one button per variant: the second button in variant 0
     * and the first button in variants 1 and 2.
     */
    @JvmField
    val focusRequester: c2.a0_2

    /**
     * onFirstClick is handed to the first button in every variant, and onSecondClick always goes
     * to the second.
     */
    @JvmField
    val onFirstClick: () -> Any?

    @JvmField
    val onSecondClick: () -> Any?

    constructor(focusRequester: c2.a0_2, onFirstClick: () -> Any?, onSecondClick: () -> Any?) {
        // All three constructors take the same three types, so only parameter order tells them
        // apart. Moving focusRequester to another position at a call site changes the variant, not
        // just the wiring.
        variant = 1
        this.focusRequester = focusRequester
        this.onFirstClick = onFirstClick
        this.onSecondClick = onSecondClick
    }

    constructor(onFirstClick: () -> Any?, focusRequester: c2.a0_2, onSecondClick: () -> Any?) {
        variant = 2
        this.onFirstClick = onFirstClick
        this.focusRequester = focusRequester
        this.onSecondClick = onSecondClick
    }

    constructor(onFirstClick: () -> Any?, onSecondClick: () -> Any?, focusRequester: c2.a0_2) {
        variant = 0
        this.onFirstClick = onFirstClick
        this.onSecondClick = onSecondClick
        this.focusRequester = focusRequester
    }

    /**
     * changed is gated as in the settings items: the masked value (changed and 0x11) equal to 16
     * makes notSkipped false, so changed 16 gives false and changed 17 gives true.
     */
    override fun invoke(
        dialogScope: e0.b0,
        composer: h1.o_2,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    // Row layout node, emitted inline
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f)
                    // Button spacing comes from LayoutTokenDefaults.tokens.actionSpacing through
                    // e0.i_2.g, and it is the same in all three variants.
                    val measurePolicy = e0.v1_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.actionSpacing), x1.b_2.j, composer, 0)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = x1.a_2.c(composer, rowModifier)
                    val nodeFactory = x2.i_2.b
                    // h0 opens the row and p(true) closes it, so both buttons must be emitted
                    // between these calls. S chooses whether k receives the node factory or r0 is
                    // called.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    val weight = 1.0f
                    if (!(weight > 0f)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val firstModifier = e0.c1(weight.coerceAtMost(Float.MAX_VALUE), true)
                    // The palette is read from ThemeProvider.LocalPalette through composerImpl.j,
                    // once for each field. Only the container and content colors are set, and the
                    // other four color slots are 0L.
                    val firstColors = y5.g_2.b(
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).surface,
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).onSurface,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    // ComposableLambda is an import alias of posters.ButtonBlock, so variant 0
                    // shows the same button contents as variant 1.
                    y5.i1_2.a(onFirstClick, firstModifier, false, null, null, firstColors, null, null, ComposableLambda.firstButtonContent, composer, 0, 384, 3964)
                    val weight2 = 1.0f
                    if (!(weight2 > 0f)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // In variant 0, only the second button carries focusRequester, which is
                    // wrapped around its weight modifier.
                    val secondModifier = c2.d_2.d(e0.c1(weight2.coerceAtMost(Float.MAX_VALUE), true), focusRequester)
                    val secondColors = y5.g_2.b(
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).surface,
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).onSurface,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    y5.i1_2.a(onSecondClick, secondModifier, false, null, null, secondColors, null, null, ComposableLambda.secondButtonContent, composer, 0, 384, 3964)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    // Row layout node, emitted inline
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f)
                    val measurePolicy = e0.v1_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.actionSpacing), x1.b_2.j, composer, 0)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = x1.a_2.c(composer, rowModifier)
                    val nodeFactory = x2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    // Variant 1 uses no weights. The first button's modifier is the base modifier
                    // plus focusRequester, and the second button passes null as its modifier.
                    val firstModifier = c2.d_2.d(x1.n_2.b, focusRequester)
                    val primary = AppTheme.colors(composer).primary
                    val primaryFocused = AppTheme.colors(composer).primaryFocused
                    // Colors come from AppTheme.colors, and the focused pair primaryFocused and
                    // onPrimaryFocused is filled in too. Variants 0 and 2 leave those slots at 0L.
                    val firstColors = y5.g_2.b(primary, AppTheme.colors(composer).onPrimary, primaryFocused, AppTheme.colors(composer).onPrimaryFocused, 0L, 0L, composer, 240)
                    // Both buttons in this variant get a shape from y5.g_2.d over l0.g_2.a() with
                    // 30, while the other variants pass null for the shape.
                    val firstShape = y5.g_2.d(l0.g_2.a(), 30)
                    y5.i1_2.a(onFirstClick, firstModifier, false, null, firstShape, firstColors, null, null, ButtonBlock.firstButtonContent, composer, 0, 384, 3900)
                    val surface = AppTheme.colors(composer).surface
                    val surfaceFocused = AppTheme.colors(composer).surfaceFocused
                    // The second button follows the same pattern as the first but uses the surface
                    // family, with its focused pair also set.
                    val secondColors = y5.g_2.b(surface, AppTheme.colors(composer).onSurface, surfaceFocused, AppTheme.colors(composer).onSurfaceFocused, 0L, 0L, composer, 240)
                    val secondShape = y5.g_2.d(l0.g_2.a(), 30)
                    y5.i1_2.a(onSecondClick, null, false, null, secondShape, secondColors, null, null, ButtonBlock.secondButtonContent, composer, 0, 384, 3902)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    // Row layout node, emitted inline
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f)
                    val measurePolicy = e0.v1_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.actionSpacing), x1.b_2.j, composer, 0)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = x1.a_2.c(composer, rowModifier)
                    val nodeFactory = x2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    val weight = 1.0f
                    if (!(weight > 0f)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // In the last variant, focusRequester moves to the first button and wraps its
                    // weight modifier, the reverse of variant 0.
                    val firstModifier = c2.d_2.d(e0.c1(weight.coerceAtMost(Float.MAX_VALUE), true), focusRequester)
                    val firstColors = y5.g_2.b(
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).surface,
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).onSurface,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    // The contents come from DialogButtonContents, not from ButtonBlock as in
                    // variants 0 and 1.
                    y5.i1_2.a(onFirstClick, firstModifier, false, null, null, firstColors, null, null, DialogButtonContents.firstButtonContent, composer, 0, 384, 3964)
                    val weight2 = 1.0f
                    if (!(weight2 > 0f)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val secondModifier = e0.c1(weight2.coerceAtMost(Float.MAX_VALUE), true)
                    // Red button: translucent container, solid content
                    val containerColor = e2.z_2.b(e2.g0_2.e(4291176488L), 0.25f)
                    val contentColor = e2.g0_2.e(4294198070L)
                    // These colors are fixed literals rather than theme values, so this button
                    // does not change with ThemeProvider.LocalPalette or AppTheme.
                    val secondColors = y5.g_2.b(containerColor, contentColor, 0L, 0L, 0L, 0L, composer, 252)
                    y5.i1_2.a(onSecondClick, secondModifier, false, null, null, secondColors, null, null, DialogButtonContents.secondButtonContent, composer, 0, 384, 3964)
                    // Closes the row opened by h0 above, after both buttons have been emitted.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
