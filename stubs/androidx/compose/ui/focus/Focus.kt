// Stand-in for Compose's focus under its real names (see c2/c2.kt).
package androidx.compose.ui.focus

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import x1.Plain

typealias FocusRequester = c2.a0_2
typealias FocusState = c2.i0_2
typealias FocusManager = c2.m_2
typealias FocusProperties = c2.t_2
typealias FocusPropertiesScope = c2.t_2

@JvmInline
value class FocusDirection(val value: Int) {
    companion object {
        val Left = FocusDirection(3)
        val Right = FocusDirection(4)
        val Up = FocusDirection(5)
        val Down = FocusDirection(6)
    }
}

fun Modifier.focusRequester(focusRequester: app.support.FocusRequester): Modifier = c2.d_2.d(this, focusRequester)

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = c2.d_2.i(this, onFocusChanged)

/**
 * Goes through the same c2.d_2.i as onFocusChanged, whereas Compose calls onFocusEvent on every
 * focus event, changed or not.
 */
fun Modifier.onFocusEvent(onFocusEvent: (FocusState) -> Unit): Modifier = c2.d_2.i(this, onFocusEvent)

fun Modifier.focusProperties(scope: FocusProperties.() -> Unit): Modifier = c2.d_2.b(this, scope)

fun Modifier.focusRestorer(fallback: c2.a0_2 = c2.a0_2.b): Modifier = d(Plain("focusRestorer", fallback))

fun Modifier.focusRestorer(onRestoreFailed: () -> FocusRequester): Modifier = c2.d_2.f(this, onRestoreFailed)

fun Modifier.focusTarget(): Modifier = d(Plain("focusTarget", null))
