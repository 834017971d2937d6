/*
 * Draws one entry of a string list as a selectable button. An entry equal to selectedKey gets a
 * 0.3-weighted accent container and an accent border. Other entries get the surface color and
 * y5.c_2.d. A focus requester is attached to entry 0 only. The click handler is remembered per
 * entry and wraps onSelect together with the item. When U returns false, nothing is built.
 */
package app.collections

import androidx.compose.foundation.layout.b_2
import app.ui.common.LabelContent
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeBorders
import app.design.tokens.ThemeColors
import app.design.tokens.ThemeProvider
import app.design.tokens.ThemeRadiiDefaults
import app.home.StringCallback

class SelectableItemContent(
    val focusRequester: c2.a0_2,
    val selectedKey: String?,
    val currentSection: String?,
    val initialSection: String?,
    val items: List<String>,
    val onSelect: (String) -> Unit,
) : Function4<g0.c_2, Int, h1.o_2, Int, Unit> {

    override fun invoke(
        itemScope: g0.c_2,
        index: Int,
        composer: h1.o_2,
        itemFlags: Int,
    ) {
        var changed = itemFlags
        // Record whether the index changed unless the caller already did so.
        if ((changed and 0x30) == 0) {
            // Example: with itemFlags 0 and d(index) true, changed becomes 32. A caller that
            // already set either 0x30 bit keeps its flags untouched.
            changed = changed or if ((composer as h1.l0_2).d(index)) 32 else 16
        }
        val composerImpl = composer as h1.l0_2
        // The second argument is false only when, of bits 0x91, exactly 0x80 and 0x10 are set.
        // With changed 32, changed and 0x91 is 0, so it is true.
        if (composerImpl.U(changed and 1, (changed and 0x91) != 144)) {
            // An index outside items throws here.
            val item = items[index]
            // A null selectedKey never equals an item, so then no entry is selected.
            val isSelected = item == selectedKey
            val baseModifier: x1.q_2 = x1.n_2.b
            // Only the first item requests focus, and only while the initial section is shown.
            val rowModifier: x1.q_2 = if (currentSection == initialSection && index == 0) {
                c2.d_2.d(baseModifier, focusRequester)
            } else {
                baseModifier
            }
            val tokens = LayoutTokenDefaults.tokens
            val itemSize = tokens.itemSize
            val borderWidth = tokens.borderWidth
            // Both wrapping calls get tokens.itemSize; rowModifier, with any focus requester,
            // stays innermost.
            val sizedModifier = b_2.h(b_2.q(rowModifier, itemSize), tokens.itemSize)
            val containerColor: Long
            if (isSelected) {
                // Each branch pairs a d0 call carrying its own constant with a p(false) call, so
                // both paths make the same sequence of calls.
                composerImpl.d0(-1071949495)
                containerColor = e2.z_2.b((composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).accent, 0.3f)
            } else {
                composerImpl.d0(-1071948155)
                containerColor = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeColors).surface
            }
            composerImpl.p(false)
            val localColors = ThemeProvider.LocalPalette
            val colors = y5.n_2.b(containerColor, (composerImpl.j(localColors) as ThemeColors).content, composer, 0, 58)
            val selectedBorder: y5.c_2
            if (isSelected) {
                composerImpl.d0(-1071939344)
                val stroke = y.n_2.a((composerImpl.j(localColors) as ThemeColors).accent, borderWidth)
                val strokeShape = l0.g_2.b(ThemeRadiiDefaults.defaultRadii.md)
                selectedBorder = y5.c_2(stroke, strokeShape, 2)
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1071931205)
                composerImpl.p(false)
                selectedBorder = y5.c_2.d
            }
            // The focused border uses the same md radius as the selected border, so the two
            // borders combined below share one corner shape.
            val focusedStroke = (composerImpl.j(ThemeProvider.LocalPalette) as ThemeBorders).border(borderWidth, 1.0f)
            val buttonRadius = ThemeRadiiDefaults.defaultRadii.md
            val focusedShape = l0.g_2.b(buttonRadius)
            val border = y5.n_2.a(selectedBorder, y5.c_2(focusedStroke, focusedShape, 2), composer, 4)
            val buttonShape = y5.n_2.e(l0.g_2.b(buttonRadius), 6)
            val scale = y5.n_2.d(1.1f, 5)
            // The non-short-circuit or makes both f calls run every time, even when the first
            // already returns true.
            val invalid = composerImpl.f(onSelect) or composerImpl.f(item)
            // Reuse the remembered click handler unless the callback or the item changed.
            var onClick = composerImpl.R()
            // A new StringCallback is also built when R returns h1.n_2.a, and o0 stores it for
            // later calls.
            if (invalid || onClick === h1.n_2.a) {
                onClick = StringCallback(item, 2, onSelect)
                composerImpl.o0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            y5.i1_2.c(
                onClick as () -> Unit,
                sizedModifier,
                null,
                buttonShape,
                colors,
                scale,
                border,
                null,
                null,
                r1.x_2.d(-1546515295, LabelContent(item, 17), composer),
                composer,
                805306368,
                388,
            )
        } else {
            // Reached when U returns false; X is called in place of building the button.
            composerImpl.X()
        }
    }
}
