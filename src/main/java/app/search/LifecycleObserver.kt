package app.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/**
 * The search screen's lifecycle observer (app.player.ListContentBuilder kind 1 registers it, app.ui.LifecycleObserverDisposer
 * kind 13 takes it off): when the screen pauses, the software keyboard closes. The view model, the query and the screen's
 * states are carried only.
 */
@Suppress("unused")
class LifecycleObserver(
    private val controller: SearchController,
    private val query: h1.k1_2<Any?>,
    private val scope: CoroutineScope,
    private val keyboard: y2.m2_2,
    private val selectedState: h1.k1_2<Any?>,
    private val pendingState: h1.k1_2<Any?>,
    private val dismissState: h1.k1_2<Any?>,
    private val sortState: h1.k1_2<Any?>,
    private val map: h1.k1_2<Any?>,
    private val onClick: h1.k1_2<Any?>,
) : LifecycleEventObserver, SearchLifecycleObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) keyboard.hide()
    }
}
