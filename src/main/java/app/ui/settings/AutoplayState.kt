package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The autoplay settings dialog's view model (app.player.PlayerRouteContent kind 3); its callers add the members they call. */
open class AutoplayState : ViewModel() {
    /** Where the dialog's value is kept (MultiTaskLambda kind 20 saves it empty: the clear); its host hands it in. */
    lateinit var store: ValueStore

    /** Saves the typed value, then hands on (app.ui.LambdaDispatcher4 kind 13, as AnimeSkipViewModel.search's store). */
    fun search(value: String, onSuccess: () -> Unit) {
        viewModelScope.launch { store.save(value.trim()); onSuccess() }
    }

    fun interface ValueStore {
        suspend fun save(value: String)
    }
}
