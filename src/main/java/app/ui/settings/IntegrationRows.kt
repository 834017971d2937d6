package app.ui.settings

import app.state.MutableState

/** The PrivaVia page's key row: whether its account is connected, the stored API key, and whether PrivaVia is on. */
data class SimklLoader(val connected: Boolean, val apiKey: String, val enabled: Boolean)

/** A settings row's click that opens the row's dialog (kind 19: the PrivaVia key's, 15: the TMDB language's). */
class ExecutionContext(@JvmField val kind: Int, @JvmField val dialogShown: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        dialogShown.value = true
    }
}

/** The same click under the name that the TMDB language row uses. */
typealias SettingsItemAction = ExecutionContext
