/*
 * Draws a surface that reacts to focus and press, and passes its onClick, shape, colour and
 * content on to ClickableSurfaceContent. Focus and press states are read from one interaction
 * source; from them it picks the border and glow, derives a glow colour and elevation, and
 * animates a z-index target. These values, plus a coroutine scope and a press holder that start
 * from 0L, are wrapped in a content-colour provider. Flag bits decide whether the body runs or is
 * skipped. In both cases a ClickableSurfaceRestart is built from the same arguments and set on the
 * object from u(), if there is one.
 */
package app.ui5

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

@JvmField
val thresholds = intArrayOf(23, 66, 160)

@JvmField
val defaultShape: e2.w0_2 = y5.c_2(y5.c_2.d.a).c

fun ClickableSurface(
    onClick: () -> Unit,
    shape: e2.w0_2,
    color: Long,
    modifier: x1.q_2?,
    border: y5.c_2?,
    glow: y5.j0_2?,
    content: r1.s_2,
    composer: h1.o_2?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as h1.l0_2
    composerImpl.f0(145806560)
    // Bit flags recording which arguments changed since the last composition.
    var dirty = (if (composerImpl.h(onClick)) 4 else 2) or changed or (if (composerImpl.f(shape)) 32 else 16)
    // The colour is checked only when changed has neither bit of 0x180 set; otherwise its bits
    // come straight from changed, which is already or-ed in.
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.e(color)) 256 else 128)
    }
    dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
    dirty = dirty or (if (composerImpl.f(border)) 16384 else 8192)
    var currentGlow = glow
    // If bit 0x20 of defaults is set, glow counts as a default and always adds 65536, so its value
    // is not checked.
    dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.f(glow)) 131072 else 65536)
    if (composerImpl.U(dirty and 1, (dirty and 0x92493) != 599186)) {
        composerImpl.Z()
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
        } else if ((defaults and 0x20) != 0) {
            currentGlow = y5.j0_2.c
        }
        composerImpl.q()
        val remembered = composerImpl.R()
        val empty = h1.n_2.a
        val interactionSource = (if (remembered === empty) v1.w_2.f(composerImpl) else remembered) as c0.k_2
        val focused = d7.a_2.o(interactionSource, composerImpl, 6)
        val pressed = u6.g_2.r(interactionSource, composerImpl, 6)
        // The z-index target is 0.5 while focused and 0.0 otherwise.
        val zIndex = w.e_2.b(
            if (focused.value as Boolean) 0.5f else 0.0f,
            null,
            "zIndex",
            null,
            composerImpl,
            3072,
            22
        )
        // The border argument is used only while focused or pressed. When the surface is neither,
        // y5.c_2.d is used.
        val currentBorder =
            if (!(focused.value as Boolean) && !(pressed.value as Boolean)) y5.c_2.d else border
        // Focused but not pressed uses currentGlow, and !! throws if it is null. Focused and
        // pressed uses y5.j0_2.c.
        val activeGlow =
            if ((focused.value as Boolean) && !(pressed.value as Boolean)) currentGlow!! else y5.j0_2.c
        val glowColor = activeGlow.a
        val glowElevation = activeGlow.b
        val colorSchemeLocal = y5.b0.a
        // A glow in the surface colour is tinted by the glow's elevation.
        val elevationColor: Long
        if (glowColor == (composerImpl.j(colorSchemeLocal) as y5.a0_2).m()) {
            composerImpl.d0(1512103697)
            elevationColor = y5.b0.c(composerImpl.j(colorSchemeLocal) as y5.a0_2, glowElevation)
            composerImpl.p(false)
        } else {
            composerImpl.d0(1512188575)
            composerImpl.p(false)
            elevationColor = activeGlow.a
        }
        val elevationPx = (composerImpl.j(y2.l1_2.h) as u3.c_2).o0(glowElevation)
        var scopeHolder = composerImpl.R()
        // A scope is built only when R() returns h1.n_2.a. It is then passed to o0, and the press
        // holder below follows the same pattern.
        if (scopeHolder === empty) {
            scopeHolder = h1.f0_2.i(EmptyCoroutineContext, composerImpl)
            composerImpl.o0(scopeHolder)
        }
        val scope = scopeHolder as CoroutineScope
        var pressHolder = composerImpl.R()
        if (pressHolder === empty) {
            pressHolder = c0.m_2(0L)
            composerImpl.o0(pressHolder)
        }
        val press = pressHolder as c0.m_2
        val contentColorLocal = y5.e0_2.a
        val contentColor = y5.b0.a(color, composerImpl)
        h1.i_2.a(
            contentColorLocal.a(e2.z_2(contentColor)),
            r1.x_2.d(
                1672239136,
                ClickableSurfaceContent(
                    modifier,
                    pressed,
                    scope,
                    press,
                    onClick,
                    interactionSource,
                    shape,
                    elevationPx,
                    elevationColor,
                    zIndex,
                    currentBorder,
                    color,
                    content
                ),
                composerImpl
            ),
            composerImpl,
            56
        )
    } else {
        composerImpl.X()
    }
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = ClickableSurfaceRestart(onClick, shape, color, modifier, border, currentGlow, content, changed, defaults)
    }
}
