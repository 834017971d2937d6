package app.ui.settings

import androidx.compose.runtime.MutableState

/** Kind 6: a server signed in (ConnectProviderTask): the password field is cleared, then [first] gets the connection. */
class SettingsAction(private val first: Function1<*, *>, private val second: MutableState<String>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: Any?) {
        if (kind == 6) {
            second.value = ""
            (first as (Any?) -> Any?)(connection)
        }
    }
}
