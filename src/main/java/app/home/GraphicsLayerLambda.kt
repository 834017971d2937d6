/*
 * Applies one of several fixed transforms to the argument, chosen by kind and scaled by amount.
 * Most kinds cast the argument to t0_2, pass values to its setters and return Unit. Kind 9 does
 * the same on an i_2. Kinds 6 and 8 instead read a c_2 and return a packed k_2 offset.
 */
package app.home

import app.design.tokens.EffectDefaults
import app.design.tokens.LayoutTokenDefaults
import com.sysalin.tv.MainActivity
import e2.g0_2
import e2.t0_2
import app.util.i_2
import app.util.m_2
import u3.c_2
import u3.k_2
import kotlin.math.roundToInt

class GraphicsLayerLambda(private val amount: Float, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val e = amount
        val f = 1.0f
        when (kind) {
            0, 1 -> { val s = p1 as t0_2; s.b(e); s.i(1); return Unit }
            2 -> { val s = p1 as t0_2; s.t(e); s.u(e); return Unit }
            // Kinds 3 and 4 form a pair. For e = 120, kind 3 passes 120 to p with 0 to b, and kind
            // 4 passes -60 with 1. So for any e, exactly one of the two gets 1.
            3 -> { val s = p1 as t0_2; s.p(e); s.f(s.z.density * 18.0f); s.b(if (e <= 90.0f) f else 0f); return Unit }
            4 -> { val s = p1 as t0_2; s.p(e - 180.0f); s.f(s.z.density * 18.0f); s.b(if (e > 90.0f) f else 0f); return Unit }
            5 -> { val s = p1 as t0_2; s.b(e); return Unit }
            // Offsets are packed with x in the high 32 bits and y in the low 32 bits.
            6 -> { val d = p1 as c_2; return k_2((e.roundToInt().toLong() shl 32) or (0L and 0xffffffffL)) }
            7 -> { val s = p1 as t0_2; MainActivity.stateFlags; s.b(e); return Unit }
            // The mask keeps a negative y from sign-extending into the x half.
            8 -> { val d = p1 as c_2; val t = LayoutTokenDefaults.tokens; return k_2((d.I(t.baseOffset - t.inset).toLong() shl 32) or (d.I(t.baseOffset + e).toLong() and 0xffffffffL)) }
            // The blur radius scales linearly with e, and the second value is e times 0.04, so e =
            // 0.5 gives 0.02.
            9 -> { val s = p1 as i_2; val radius = EffectDefaults.effects.blurPanel; s.a1(radius * e); s.e1(e * 0.04f); s.b1(m_2()); return Unit }
            else -> { val s = p1 as t0_2; s.b(e); val f1 = 0.03f * e + 0.97f; s.t(f1); s.u(f1); s.A(g0_2.i(0f, 0f)); return Unit }
        }
    }
}
