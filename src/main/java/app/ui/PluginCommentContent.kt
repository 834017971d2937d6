/*
 * Renders two kinds of Compose content through one four-argument lambda chosen by kind: kind 0
 * draws the comment at a given index of the payload list inside a clickable container, and any
 * other kind draws a checkbox-style text prefix. Both branches follow the same composer protocol:
 * build dirty flags from the changed argument, skip the body when no input changed, and return
 * Unit. payload is read as a list of PluginComment for kind 0 and as an r0_2 otherwise.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import app.design.tokens.ColorScheme
import app.design.tokens.LocalPalette
import app.util.AppUtils
import com.sysalin.tv.domain.model.PluginComment
import g0.c_2
import app.state.l0_2
import app.state.o_2
import i3.r0_2
import m3.i_2
import app.ui.modifier.q_2

class PluginCommentContent(payload: Any?, kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    private val kind: Int = kind
    private val payload: Any? = payload

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val item: c_2 = p1 as c_2
                val index: Int = (p2 as Number).toInt()
                val composer: o_2 = p3 as o_2
                val changed: Int = (p4 as Number).toInt()
                // Composer change flags: bits 1-3 for the item scope, bits 4-6 for the index.
                var dirty: Int = if ((changed and 6) == 0) {
                    // When the caller left the item bits empty, the composer compares item with
                    // its stored value and sets 4 if it differs or 2 if not; the index below gets
                    // 32 or 16 the same way.
                    changed or (if (!(composer as l0_2).f(item)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as l0_2).d(index)) 32 else 16)
                }
                val composerImpl: l0_2 = composer as l0_2
                // 0x93 masks the low bit plus the item and index status bits; a masked value of
                // 146 means none of them reported a change, and U then decides whether the body
                // runs or X is called.
                if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
                    // payload must be a List whose entry at index is a PluginComment, otherwise
                    // this throws.
                    val comment: PluginComment = (payload as List<*>)[index] as PluginComment
                    composerImpl.d0(2010485600)
                    var onClick: Any? = composerImpl.R()
                    // On a pass where R returns h1.n_2.a, NoOpAction.UNIT_ACTION is used instead
                    // and handed to o0; passes where R returns something else use that value as
                    // the click action.
                    if (onClick === h1.n_2.a) {
                        onClick = NoOpAction.UNIT_ACTION
                        composerImpl.o0(onClick)
                    }
                    val onClickAction: () -> Unit = onClick as () -> Unit
                    val modifier: q_2 = e0.b_2.w(
                        androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f),
                        0.0f,
                        LayoutTokenDefaults.tokens.verticalPadding,
                        1
                    )
                    y5.n_2.a
                    y5.i1_2.c(
                        onClickAction, modifier, null, null,
                        y5.n_2.b((composerImpl.j(ThemeProvider.LocalPalette) as ColorScheme).containerColor, 0L, composer, 0, 62),
                        null, null, null, null,
                        r1.x_2.d(1908321046, UiContentRenderer(comment, 2), composer),
                        composer, 805306374, 492
                    )
                    // p(false) follows the d0 call on the same branch; the skipped branch calls
                    // neither.
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            else -> {
                val checked: Boolean = p1 as Boolean
                val modifier: q_2 = p2 as q_2
                val composer: o_2 = p3 as o_2
                val changed: Int = (p4 as Number).toInt()
                var dirty: Int = if ((changed and 6) == 0) {
                    (if (!(composer as l0_2).g(checked)) 2 else 4) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as l0_2).f(modifier)) 32 else 16)
                }
                // Unlike kind 0, the skip decision is made inline: when the masked flags equal 146
                // and G() returns true, X() is called instead of drawing.
                if ((dirty and 0x93) == 146 && (composer as l0_2).G()) {
                    (composer as l0_2).X()
                } else {
                    // The text is "[x] " when checked and "[ ] " otherwise; dirty and 0x70 passes
                    // only the modifier's change bits on to the text call.
                    AppUtils.text(
                        "[" + (if (checked) "x" else " ") + "] ",
                        modifier,
                        r0_2.a(payload as r0_2, 0L, 0L, null, i_2.i, 0L, 0L, null, 0, 0, 0L, null, null, 16777183),
                        composer,
                        dirty and 0x70,
                        0
                    )
                }
                return Unit
            }
        }
    }
}
