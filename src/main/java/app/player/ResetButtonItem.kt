/*
 * A composable item lambda that draws the reset button. When composerImpl.U allows composing, it
 * builds a modifier chain from stateHolder and the "reset" focus requester, attaches ResetAction
 * and the onSelect adapter, and emits y5.i1_2.c with the onChange click action and
 * PlayerCommon.resetContent. Otherwise it calls X on the composer and emits nothing.
 */
package app.player

import app.design.tokens.ThemeRadiiDefaults
import app.ui.CallbackAdapter
import app.ui.SettingsClickAction

class ResetButtonItem(
    private val stateHolder: x1.q_2,
    private val focusRequesters: Map<String?, Any?>,
    private val index: Int,
    private val onReset: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val onChange: (String) -> Unit,
) : (g0.c_2, h1.o_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: g0.c_2, composer: h1.o_2, changed: Int) {
        // shouldCompose is false only when bit 4 of changed is set and bit 0 is clear: changed 16
        // gives false, while 17 or 0 gives true.
        val shouldCompose = (changed and 0x11) != 16
        val composerImpl = composer as h1.l0_2
        if (composerImpl.U(changed and 1, shouldCompose)) {
            val m = PlayerUi.surfaceColors(false, composer)
            val r = y5.n_2.e(l0.g_2.b(ThemeRadiiDefaults.defaultRadii.md), 6)
            // requireNotNull throws IllegalArgumentException when focusRequesters has no "reset"
            // entry or maps it to null.
            val t = requireNotNull(focusRequesters["reset"]) as c2.a0_2
            val r0 = c2.d_2.d(stateHolder, t)
            val resetChanged = composerImpl.d(index) or composerImpl.f(onReset)
            val empty = h1.n_2.a
            var u = composerImpl.R()
            // Each callback is kept in the composer's slot and rebuilt only when its inputs
            // changed or the slot is still empty, so recomposition reuses the same instance.
            if (resetChanged || u === empty) {
                u = ResetAction(index, 4, onReset)
                composerImpl.o0(u)
            }
            val r1 = p2.d_2.e(r0, u as (Any?) -> Any?)
            val selectChanged = composerImpl.f(onSelect)
            var v = composerImpl.R()
            if (selectChanged || v === empty) {
                v = CallbackAdapter(20, onSelect as (Any?) -> Any?)
                composerImpl.o0(v)
            }
            val v0 = c2.d_2.i(r1, v as (Any?) -> Any?)
            val s = y5.n_2.d(1.0f, 1)
            val changeChanged = composerImpl.f(onChange)
            var w = composerImpl.R()
            if (changeChanged || w === empty) {
                w = SettingsClickAction(4, onChange)
                composerImpl.o0(w)
            }
            y5.i1_2.c(
                w as () -> Any?, v0, null, r, m, s, null, null, null,
                PlayerCommon.resetContent, composer, 805306368, 452,
            )
        } else {
            composerImpl.X()
        }
    }
}
