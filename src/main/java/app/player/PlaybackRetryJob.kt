/*
 * A suspendable job whose kind, set by the constructor used, picks one of two delayed focus moves.
 * Kind 0 reads a direction from sink, chooses among source, fallbackAction and fallback from that
 * direction and the controller's dismissed, itemCount and hasDefaultTarget, invokes the choice and
 * resets sink to 0. Kind 1 looks up the requester for the TrackSelection's focus key and, if
 * invoking it does not throw, stores the key in stateSink.
 */
package app.player

import app.collections.LambdaDispatch
import app.collections.TrackSelection
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class PlaybackRetryJob private constructor(
    private val kind: Int,
    private val session: PlayerController?,
    private val source: c2.a0_2?,
    private val fallbackAction: c2.a0_2?,
    private val fallback: c2.a0_2?,
    private val sink: h1.r1_2?,
    private val trackSelection: TrackSelection?,
    private val fallbackMap: Map<String, c2.a0_2>?,
    private val stateSink: h1.k1_2<Any?>?,
) {

    constructor(
        session: PlayerController,
        source: c2.a0_2,
        fallbackAction: c2.a0_2,
        fallback: c2.a0_2,
        sink: h1.r1_2,
    ) : this(0, session, source, fallbackAction, fallback, sink, null, null, null)

    constructor(
        trackSelection: TrackSelection,
        fallbackMap: Map<String, c2.a0_2>,
        stateSink: h1.k1_2<Any?>,
    ) : this(1, null, null, null, null, null, trackSelection, fallbackMap, stateSink)

    private suspend fun retryPlayback(scope: CoroutineScope) {
        val direction = sink ?: return
        val controller = session ?: return
        // Returns early, leaving sink unchanged, when the controller is dismissed or the direction
        // is 0.
        if (controller.dismissed || direction.h() == 0) return
        // wait two frames before moving focus
        h1.d1_2.a(coroutineContext).j(LoadLambda(24))
        h1.d1_2.a(coroutineContext).j(LoadLambda(24))
        // Values are read again after the waits, so dismissed may have changed. Example: direction
        // -1 with items and not dismissed picks source; direction 1 with a default target picks
        // fallbackAction; direction 1 with no default target and itemCount 0 picks fallback.
        val target = if (direction.h() >= 0 || controller.dismissed || controller.itemCount <= 0) {
            if (direction.h() > 0 && controller.hasDefaultTarget()) {
                fallbackAction
            } else if (controller.dismissed || controller.itemCount <= 0) {
                if (controller.hasDefaultTarget()) fallbackAction else fallback
            } else {
                source
            }
        } else {
            source
        }
        // A throwing target is swallowed, so the direction is still reset to 0 afterwards.
        try {
            target?.a()
        } catch (_: Throwable) {
        }
        direction.i(0)
    }

    private suspend fun retryTrackSelection(scope: CoroutineScope) {
        val selection = trackSelection ?: return
        val key = selection.focusKey ?: return
        if (!selection.shouldFocus) return
        val requester = fallbackMap?.get(key) ?: return
        // wait two frames before moving focus
        val clock = h1.d1_2.a(coroutineContext)
        clock.j(LambdaDispatch(9))
        clock.j(LambdaDispatch(9))
        val ok = try {
            requester.a()
            true
        } catch (_: Throwable) {
            false
        }
        // The key is recorded only when the requester ran without throwing; otherwise stateSink
        // keeps its old value.
        if (ok) {
            stateSink?.value = key
        }
    }

    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            0 -> retryPlayback(scope)
            else -> retryTrackSelection(scope)
        }
    }
}
