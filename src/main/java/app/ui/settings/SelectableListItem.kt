/*
 * Draws one button in a lazy list of OptionItem rows, in two modes chosen by kind. Kind 0 allows
 * many selected ids held in a v1.r_2 collection, and any other kind treats selection as a single
 * id and reports clicks through a callback. Both modes attach focusRequester only to the row at
 * focusedIndex, color the row accent when selected and surface otherwise, and keep the click
 * handler across calls until one of its inputs changes. The extra argument is a nullable Int in
 * kind 0 and the selection callback otherwise.
 */
package app.ui.settings

import app.design.tokens.ColorScheme
import app.design.tokens.ThemeProvider
import app.ui.common.ItemCallbacks
import app.ui.components.SelectionCallbacks

/**
 * items must hold OptionItem values, and the index passed to invoke must lie within items, or the
 * lookup or the cast throws.
 */
class SelectableListItem(
    val items: List<*>,
    val selection: Any?,
    val focusedIndex: Int,
    val focusRequester: c2.a0_2,
    val extra: Any?,
    val kind: Int
) : Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    override fun invoke(lazyItemScope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val modifierCompanion = x1.n_2.b
        when (kind) {
            0 -> {
                val focusedValue = extra as Int?
                val selectedOptions = selection as v1.r_2<*>
                // dirty adds flags for inputs the caller did not mark. If bits 1 and 2 of changed
                // are both clear, it adds 4 or 2 from the scope check, and if bits 4 and 5 are
                // clear, it adds 32 or 16 from the index check. With changed 0 and both checks
                // false, dirty becomes 2 plus 16, which is 18.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(lazyItemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                // The second U argument is false only when dirty masked by 0x93 equals 146, which
                // needs bits 1, 4 and 7 set and bit 0 clear. The 18 above masks to 18, so the
                // button is built.
                val composerImpl = composer as h1.l0_2
                // Skip when nothing changed and the composer allows skipping
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as OptionItem
                    composerImpl.d0(-571268640)
                    val isSelected = selectedOptions.contains(item.id)
                    // Only the row at focusedIndex gets the focusRequester modifier, and every
                    // other row uses the bare companion, so the requester is bound to at most one
                    // row of the list.
                    val modifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                        .d(if (index == focusedIndex) c2.d_2.d(modifierCompanion, focusRequester) else modifierCompanion)
                    val defaultShape: l0.f_2 = y5.n_2.a
                    val containerColor: Long
                    // Both branches read ColorScheme from ThemeProvider.LocalPalette, so the
                    // container color follows the current theme, and accent is also passed as the
                    // second color below.
                    if (isSelected) {
                        composerImpl.d0(-295499392)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).accent
                    } else {
                        composerImpl.d0(-295498145)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).surface
                    }
                    composerImpl.p(false)
                    val colors = y5.n_2.b(
                        containerColor,
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).accent,
                        composer,
                        0,
                        58
                    )
                    val shape = y5.n_2.e(l0.g_2.b(10), 6)
                    val scale = y5.n_2.d(1.0f, 5)
                    // Kotlin's or on Booleans does not short-circuit, so all four checks run on
                    // each call. The click handler is rebuilt when any check returns true or the
                    // stored value is the h1.n_2.a object.
                    val inputsChanged = composerImpl.g(isSelected) or composerImpl.f(selectedOptions) or
                        composerImpl.h(item) or composerImpl.f(focusedValue)
                    var onClick = composerImpl.R()
                    if (inputsChanged || onClick === h1.n_2.a) {
                        onClick = SelectionCallbacks(isSelected, selectedOptions, item, focusedValue, 2)
                        composerImpl.o0(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    y5.i1_2.c(
                        onClick as Function0<Unit>,
                        modifier,
                        null,
                        shape,
                        colors,
                        scale,
                        null,
                        null,
                        null,
                        r1.x_2.d(604663195, ButtonContent(isSelected, item), composer),
                        composer,
                        805306368,
                        452
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // In this mode extra must be a one-argument function, or this cast throws.
                @Suppress("UNCHECKED_CAST")
                val onSelected = extra as Function1<Any?, Unit>
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as h1.l0_2).f(lazyItemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as h1.l0_2).d(index)) 32 else 16)
                }
                val composerImpl = composer as h1.l0_2
                // Skip when nothing changed and the composer allows skipping
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as OptionItem
                    composerImpl.d0(68485356)
                    // Single selection: the row is selected when its id is equal to selection
                    // under ==, which uses equals.
                    val isSelected = item.id == selection
                    val modifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                        .d(if (index == focusedIndex) c2.d_2.d(modifierCompanion, focusRequester) else modifierCompanion)
                    val defaultShape: l0.f_2 = y5.n_2.a
                    val containerColor: Long
                    if (isSelected) {
                        composerImpl.d0(-2075988564)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).accent
                    } else {
                        composerImpl.d0(-2075987317)
                        containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).surface
                    }
                    composerImpl.p(false)
                    val colors = y5.n_2.b(
                        containerColor,
                        (composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).accent,
                        composer,
                        0,
                        58
                    )
                    val shape = y5.n_2.e(l0.g_2.b(10), 6)
                    val scale = y5.n_2.d(1.0f, 5)
                    // Only onSelected and item are checked here because the handler built from
                    // them captures nothing else.
                    val inputsChanged = composerImpl.f(onSelected) or composerImpl.h(item)
                    var onClick = composerImpl.R()
                    if (inputsChanged || onClick === h1.n_2.a) {
                        onClick = ItemCallbacks(onSelected, item, 17)
                        composerImpl.o0(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    y5.i1_2.c(
                        onClick as Function0<Unit>,
                        modifier,
                        null,
                        shape,
                        colors,
                        scale,
                        null,
                        null,
                        null,
                        r1.x_2.d(561586471, ButtonContent(item, isSelected), composer),
                        composer,
                        805306368,
                        452
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
