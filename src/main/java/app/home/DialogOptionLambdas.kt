package app.home

import androidx.compose.runtime.MutableState

/** A picker chip's click (kind 0): hands its [option] to [onSelect]. */
class SelectOptionLambda(private val option: String?, private val kind: Int, private val onSelect: (String?) -> Unit) : () -> Unit {
    override fun invoke() = onSelect(option)
}

/** The address entry's submit button (kind 5): hands the typed address in [textState] to [onSubmit]. */
class SubmitTextLambda(private val onSubmit: ((String) -> Unit)?, private val textState: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        onSubmit?.invoke(textState.value as String)
    }
}
