package app.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren

/**
 * The view model that a screen's player effect holds (ScopeDisposer kind 1 releases it when the
 * effect leaves, after the player's observer and listener are gone).
 */
class FrameRateViewModel : ViewModel() {
    /** Ends what the view model runs for the player: its jobs stop; the view model stays usable. */
    fun release() = viewModelScope.coroutineContext.cancelChildren()
}
