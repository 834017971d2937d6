package app.home

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * The focused poster's trailer effects (TrailerPlaybackContent), by constructor. Following the focus:
 * [trailerUrl] gets the focused trailer while home is resumed, an item is focused and the list is at
 * rest, and null otherwise (the trailer stops). Auto-play: while [autoPlay] holds and the list is at
 * rest, the focused trailer goes to [playingTrailer]; [onPlaybackChange] hears each change as
 * (trailer, playing, autoPlay, list at rest).
 */
class TrailerPlaybackEffect private constructor(
    private val autoPlay: Boolean,
    private val trailerUrl: h1.k1_2<Any?>?,
    private val listState: g0.e0_2,
    private val focusedTrailer: h1.k1_2<Any?>,
    private val homeUiState: HomeUiState?,
    private val lifecycleOwner: androidx.lifecycle.w_2?,
    private val onPlaybackChange: Function4<Any?, Any?, Any?, Any?, Any?>?,
    private val playingTrailer: h1.k1_2<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    /** Following the focus; muted and volume are the player's to apply and only restart the effect. */
    constructor(trailerUrl: h1.k1_2<Any?>, muted: Boolean, volume: h1.e3_2<Any?>, listState: g0.e0_2, focusedTrailer: h1.k1_2<Any?>,
        homeUiState: HomeUiState, lifecycleOwner: androidx.lifecycle.w_2, completion: Any?) :
        this(false, trailerUrl, listState, focusedTrailer, homeUiState, lifecycleOwner, null, null)

    @Suppress("UNCHECKED_CAST")
    constructor(autoPlay: Boolean, listState: g0.e0_2, focusedTrailer: h1.k1_2<Any?>, onPlaybackChange: Function4<*, *, *, *, *>,
        playingTrailer: h1.k1_2<Any?>, completion: Any?) :
        this(autoPlay, null, listState, focusedTrailer, null, null, onPlaybackChange as Function4<Any?, Any?, Any?, Any?, Any?>, playingTrailer)

    override suspend fun invoke(p1: CoroutineScope) {
        val trailer = (focusedTrailer.value as FocusedTrailerState?)?.label
        val atRest = !listState.j.b()
        if (trailerUrl != null) {
            val resumed = lifecycleOwner!!.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            trailerUrl.value = trailer.takeIf { atRest && resumed && homeUiState!!.focusedItemIndex >= 0 }
        } else {
            val playing = autoPlay && atRest && trailer != null
            playingTrailer!!.value = if (playing) trailer else null
            onPlaybackChange!!.invoke(trailer, playing, autoPlay, atRest)
        }
    }
}
