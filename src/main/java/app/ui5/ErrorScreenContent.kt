/*
 * Builds a focusable surface around the content, then lays out three nested nodes, an outer box,
 * an inner box and a column, and runs textStyle inside the column. The modifier passes through
 * focus, key and semantics handlers, an optional shadow and tint, padding with shape, and a clip
 * block. Each handler or block is read back from the composer and reused, and it is rebuilt and
 * stored only when one of its inputs reports a change or the stored value is the empty sentinel.
 * Nothing is built when the first composer check on the changed flags fails.
 */
package app.ui5

import android.os.Build
import kotlinx.coroutines.CoroutineScope

/**
 * Draws a focusable, clickable surface and places [textStyle] in a column inside it.
 */
class ErrorScreenContent(
    val modifier: x1.q_2,
    errorState: h1.k1_2<Any?>,
    val scope: CoroutineScope,
    val provider: c0.m_2,
    val onRetry: Function0<Unit>,
    val colors: c0.k_2,
    val shape: e2.w0_2,
    val elevation: Float,
    val shadowColor: Long,
    val state: h1.e3_2<Any?>,
    val tint: y5.c_2,
    val padding: Long,
    val textStyle: r1.s_2
) : Function2<Any?, Any?, Any?> {

    /**
     * The constructor argument is kept under the h1.e3_2 type and is passed both to the focus
     * change check and to the focus handler.
     */
    val errorState: h1.e3_2<Any?> = errorState

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as h1.o_2
        val changed = changedArg as Int
        // Only the low two bits are tested, so changed = 2 gives false, while changed = 3 or
        // changed = 6 gives true.
        val skipping = (changed and 3) != 2
        val maskedChanged = changed and 1
        val composerImpl = composer as h1.l0_2
        if (composerImpl.U(maskedChanged, skipping)) {
            // Each cached value read below is compared by identity with this sentinel, so a slot
            // that was never filled always leads to a new value being stored.
            val empty = h1.n_2.a

            // Focus change handler, remembered while its inputs stay the same
            val focusInputsChanged =
                composerImpl.f(errorState) or composerImpl.h(scope) or composerImpl.h(provider)
            var focusHandler = composerImpl.R()
            if (focusInputsChanged || focusHandler === empty) {
                // colors goes into the handler but is not one of the inputs checked above, so a
                // new colors value alone does not rebuild it.
                val handler = app.ui.ScreenLambda(23, scope, errorState, colors, provider)
                composerImpl.o0(handler)
                focusHandler = handler
            }
            val focusedModifier = c2.d_2.i(modifier, focusHandler as Function1<*, *>)

            // Key handler that triggers the click action
            val keyInputsChanged =
                composerImpl.h(scope) or composerImpl.h(provider) or composerImpl.f(onRetry)
            var keyHandler = composerImpl.R()
            if (keyInputsChanged || keyHandler === empty) {
                // This handler is rebuilt when scope, provider or onRetry changes, and it receives
                // colors as well.
                val handler = app.home.KeyHandler(2, scope, onRetry, colors, provider)
                composerImpl.o0(handler)
                keyHandler = handler
            }
            val focusableModifier =
                y.n_2.o(p2.d_2.d(focusedModifier, keyHandler as Function1<*, *>), false, colors, 1)

            val retryChanged = composerImpl.f(onRetry)
            var semantics = composerImpl.R()
            // The semantics block depends only on onRetry, so it is rebuilt only when the retry
            // action changes.
            if (retryChanged || semantics === empty) {
                semantics = app.ui.ModifierFocus(onRetry, 17)
                composerImpl.o0(semantics)
            }
            val layeredModifier = e2.g0_2.s(
                f3.r_2.a(focusableModifier, true, semantics as Function1<*, *>),
                1.0f, 1.0f, 0.0f, 0.0f, null, 524284
            )

            // The shadow is only applied on API 28 and newer
            val sdkInt = Build.VERSION.SDK_INT
            // This empty modifier stands in whenever the shadow or tint is left out, and it is
            // also the base for the inner box and the column.
            val emptyModifier = x1.n_2.b
            val shadowedModifier = layeredModifier.d(
                if (sdkInt >= 28) ShadowModifier(shape, elevation, shadowColor) else emptyModifier
            )

            val stateChanged = composerImpl.f(state)
            var layoutBlock = composerImpl.R()
            if (stateChanged || layoutBlock === empty) {
                layoutBlock = app.home.TextStyleHolder(state, 4)
                composerImpl.o0(layoutBlock)
            }
            val scaledModifier = v2.d0_2.j(shadowedModifier, layoutBlock as Function3<*, *, *>)
            // TintModifier is added only when tint differs from y5.c_2.d, and y.n_2.g then applies
            // padding and shape to the result.
            val tintedModifier = y.n_2.g(
                scaledModifier.d(if (tint != y5.c_2.d) TintModifier(shape, tint) else emptyModifier),
                padding,
                shape
            )

            val shapeChanged = composerImpl.f(shape)
            var clipBlock = composerImpl.R()
            if (shapeChanged || clipBlock === empty) {
                // The clip block depends on shape alone, so it stays cached while the shape is
                // unchanged.
                clipBlock = okio.a_2(shape, 2)
                composerImpl.o0(clipBlock)
            }
            val outerModifier = e2.g0_2.q(tintedModifier, clipBlock as Function1<*, *>)

            // Outer box
            val topStart = x1.b_2.a
            // The outer box is built with the top-start alignment and true, while the inner box
            // uses the same alignment with false.
            val outerPolicy = e0.q_2.d(topStart, true)
            val outerHash = java.lang.Long.hashCode(composerImpl.T)
            val outerLocals = composerImpl.l()
            val outerMaterialized = x1.a_2.c(composer, outerModifier)
            val nodeConstructor = x2.i_2.b
            composerImpl.h0()
            // This branch creates the node with nodeConstructor on one path and takes the other
            // call otherwise, and the inner box and the column repeat the same sequence.
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = x2.i_2.f
            // The measure policy, locals, hash and materialized modifier are written in this order
            // through the setters read from x2.i_2.
            h1.i_2.E(composer, outerPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, outerLocals, setLocals)
            val setHash = x2.i_2.g
            h1.i_2.E(composer, outerHash, setHash)
            val setHashIfChanged = x2.i_2.h
            h1.i_2.y(composer, setHashIfChanged)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, outerMaterialized, setModifier)

            // Inner box
            var innerLayer = composerImpl.R()
            // The inner layer block has no inputs, so it is created once and reused on every later
            // pass.
            if (innerLayer === empty) {
                innerLayer = ContentLambda(0)
                composerImpl.o0(innerLayer)
            }
            val innerModifier = e2.g0_2.q(emptyModifier, innerLayer as Function1<*, *>)
            val innerPolicy = e0.q_2.d(topStart, false)
            val innerHash = java.lang.Long.hashCode(composerImpl.T)
            val innerLocals = composerImpl.l()
            val innerMaterialized = x1.a_2.c(composer, innerModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, innerPolicy, setMeasurePolicy)
            h1.i_2.E(composer, innerLocals, setLocals)
            v1.w_2.v(innerHash, composer, setHash, composer, setHashIfChanged)
            h1.i_2.E(composer, innerMaterialized, setModifier)

            // Column holding the content
            val columnPolicy = e0.y_2.a(e0.i_2.c, x1.b_2.m, composer, 0)
            val columnHash = java.lang.Long.hashCode(composerImpl.T)
            val columnLocals = composerImpl.l()
            val columnMaterialized = x1.a_2.c(composer, emptyModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
            h1.i_2.E(composer, columnLocals, setLocals)
            v1.w_2.v(columnHash, composer, setHash, composer, setHashIfChanged)
            h1.i_2.E(composer, columnMaterialized, setModifier)
            // textStyle runs with the composer inside the column, so its content is placed in the
            // innermost node.
            textStyle.invoke(e0.b0.a, composer, 6)
            h4.d_2.v(composerImpl, true, true, true)
        } else {
            // This path runs when the composer check fails, and none of the modifiers or nodes
            // above are built.
            composerImpl.X()
        }
        return Unit
    }
}
