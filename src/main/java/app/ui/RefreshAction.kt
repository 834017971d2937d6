/*
 * Callback that brings a catalog screen back to its top and into hero mode. If the list is not
 * already at item 0, it starts a coroutine that scrolls it there. It then sets heroState to true,
 * and it calls CatalogPager.enterHeroMode with all its held state only when heroModeState is not
 * already HERO.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshAction(
    val listState: LazyListState,
    val scope: CoroutineScope,
    val heroState: MutableState<Boolean>,
    val heroModeState: MutableState<ContentType2>,
    val onLoaded: () -> Unit,
    val firstState: r1_2,
    val secondState: r1_2,
    val thirdState: MutableState<Any?>,
    val fourthState: MutableState<Any?>,
    val fifthState: MutableState<Any?>,
    val sixthState: MutableState<Any?>,
    val seventhState: MutableState<Any?>,
    val eighthState: MutableState<Any?>,
    val ninthState: r1_2,
    val episodePlaybackCoordinator: r1_2,
    val screenState: MutableState<Any?>,
) : () -> Unit {
    override operator fun invoke() {
        val listState = this.listState
        // Only reset the list when it is scrolled away from the top.
        if (listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0) {
            // launch returns at once, so the hero changes below run before the scroll has
            // finished.
            scope.launch(block = ListScrollReset(0, listState))
        }
        // heroState is set to true whether or not hero mode is entered below.
        heroState.value = true
        val heroModeState = this.heroModeState
        // When the mode is already HERO, enterHeroMode is skipped and onLoaded is not passed on.
        if (heroModeState.value != ContentType2.HERO) {
            CatalogPager.enterHeroMode(
                onLoaded,
                firstState,
                secondState,
                thirdState,
                heroModeState,
                fourthState,
                fifthState,
                sixthState,
                seventhState,
                eighthState,
                ninthState,
                episodePlaybackCoordinator,
                screenState
            )
        }
    }
}
