/*
 * A no-argument function whose mode picks one action on two held states: most modes clear or set
 * them to fixed values, while a few read them and return a value. Modes above 15 fall to the
 * default, which sets the flag to false and the value to true.
 */
package app.ui

import app.home.CatalogFocusKey
import app.home.LabeledItem
import app.state.k1_2
import io.sentry.android.core.internal.util.f_2

class StateResetLambda(
    val flagState: k1_2<Any?>,
    val valueState: k1_2<Any?>,
    val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            // The value is cleared only while the flag is false.
            0 -> { if (!(flagState.value as Boolean)) valueState.value = null; Unit }
            // Returns the labeled item only when its label equals the held value and its item is a
            // CatalogFocusKey; otherwise returns null.
            1 -> (flagState.value as LabeledItem?)?.takeIf { it.label == valueState.value }?.takeIf { it.item is CatalogFocusKey }
            2 -> { flagState.value = null; valueState.value = null; Unit }
            // Returns true when either held Boolean is true, without changing any state.
            3 -> (flagState.value as Boolean) || (valueState.value as Boolean)
            4 -> { flagState.value = null; valueState.value = null; Unit }
            // Both held functions are invoked, the flag's first, and their results are returned as
            // a Pair.
            5 -> Pair((flagState.value as () -> Any?).invoke(), (valueState.value as () -> Any?).invoke())
            6 -> { flagState.value = false; valueState.value = null; Unit }
            // Copies the flag's String into the value state.
            7 -> { valueState.value = flagState.value as String?; Unit }
            8 -> { flagState.value = null; valueState.value = null; Unit }
            9 -> { flagState.value = null; valueState.value = null; Unit }
            10 -> { if (!(flagState.value as Boolean)) valueState.value = false; Unit }
            11 -> { flagState.value = null; valueState.value = null; Unit }
            12 -> { flagState.value = null; valueState.value = null; Unit }
            13 -> { flagState.value = null; valueState.value = false; Unit }
            14 -> { f_2.m(flagState, false); valueState.value = null; Unit }
            15 -> { flagState.value = false; valueState.value = false; Unit }
            else -> { flagState.value = false; valueState.value = true; Unit }
        }
    }
}
