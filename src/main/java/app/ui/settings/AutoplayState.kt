package app.ui.settings

import androidx.lifecycle.ViewModel

/** The autoplay settings dialog's view model (app.player.PlayerRouteContent kind 3); its callers add the members they call. */
open class AutoplayState : ViewModel() {
    /** Where the dialog's value is kept (MultiTaskLambda kind 20 saves it empty: the clear); its host hands it in. */
    lateinit var store: ValueStore

    fun interface ValueStore {
        suspend fun save(value: String)
    }
}
