/*
 * Invokes a stored configuration against the scope passed in, picking one of two branches by kind
 * and always returning Unit; the two stored values are states in one branch and callbacks in the
 * other.
 */
package app.player

import app.home.ValueProvider

/**
 * Kind 0 applies the layer alpha and the two transform values; any other kind
 * installs the two semantics actions backed by the given callbacks.
 */
class LayerLambda(
    private val kind: Int,
    private val alphaState: Any,
    private val translationState: Any,
    private val dimmed: Boolean
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val state = alphaState as h1.e3_2<*>
                val translation = translationState as h1.e3_2<*>
                val scope = p1 as e2.t0_2
                // A dimmed layer gets the fixed 0.25; otherwise the state value is read as any
                // Number and converted to Float.
                scope.b(if (dimmed) 0.25f else (state.value as Number).toFloat())
                // The same translation value goes to both t and u, and is skipped entirely when
                // dimmed.
                if (!dimmed) {
                    scope.t((translation.value as Number).toFloat())
                    scope.u((translation.value as Number).toFloat())
                }
                return Unit
            }
            else -> {
                // In this branch the two stored fields are reused as callbacks, so the wrong types
                // fail these casts when invoked.
                val onClick = alphaState as Function0<Unit>
                val longClick = translationState as Function0<Unit>
                val scope = p1 as f3.c0_2
                scope.a(f3.l.b, f3.a_2(null, ValueProvider(onClick, 14)))
                scope.a(f3.l.c, f3.a_2(null, ValueProvider(longClick, 15)))
                // The extra call on the scope is made only for layers that are not dimmed.
                if (!dimmed) {
                    f3.a0_2.a(scope)
                }
                return Unit
            }
        }
    }
}
