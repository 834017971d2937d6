package shared

import androidx.compose.runtime.MutableState

/** Keeps the value handed to it in [state]; kind 16: the audio dialog's focused track. */
class StateSetterLambda(private val kind: Int, private val state: MutableState<Any?>?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state?.value = value
    }
}

/** Kind 4: an audio dialog option's (option, value): the value is kept in [state] and handed on to [callback]. */
class StateCallbackLambda(private val callback: Function1<*, *>?, private val state: MutableState<Any?>?, private val kind: Int) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(option: Any?, value: Any?) {
        state?.value = value
        (callback as ((Any?) -> Any?)?)?.invoke(value)
    }
}
