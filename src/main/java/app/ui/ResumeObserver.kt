/*
 * Lifecycle observer that acts only on ON_RESUME and ignores every other event. On resume it sets
 * ready to false and asks CatalogPager.refreshPager to reload the pager. It passes the
 * forceRefresh flag, scope and Compose state it was built with.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope

class ResumeObserver(
    val ready: MutableState<Boolean>,
    val forceRefresh: Boolean,
    val scope: CoroutineScope,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: r1_2,
    val fourthState: r1_2,
    val screenState: LazyListState,
    val fifthState: r1_2,
    val sixthState: r1_2,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // ready is cleared before the refresh call, so it is already false while refreshPager
            // runs.
            ready.value = false
            CatalogPager.refreshPager(
                forceRefresh,
                scope,
                firstState,
                secondState,
                thirdState,
                fourthState,
                screenState,
                fifthState,
                sixthState
            )
        }
    }
}
