package app.ui.settings

import androidx.compose.runtime.MutableState

/** Runs [first], then [then] (kind 0: the Bellebex dialog's Disconnect, then its close). */
class SequentialActionLambda(private val first: (() -> Unit)?, private val then: (() -> Unit)?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        first?.invoke()
        then?.invoke()
    }
}

/** The address field's Done (kind 1): while [enabled], hands the typed address in [urlState] to [onSubmit]. */
class SubmitUrlLambda(private val enabled: Boolean, private val onSubmit: ((String) -> Unit)?, private val urlState: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (enabled) onSubmit?.invoke(urlState.value as String)
    }
}
