/*
 * A suspendable action whose mode decides what run does with receiver, payload, index and total.
 * Some modes return a result from a repository fetch or a nested coroutine scope, and all others
 * return Unit. Modes 0, 3 and the default first call j on the value that d1_2.a builds from the
 * scope's coroutine context, two or three times, before they change state or request focus.
 */
package app.ui

import android.content.Context
import app.collections.CollectionEditorState
import app.collections.LambdaDispatch
import app.collections.LambdaDispatch as BackgroundSelection
import concurrency.ContextSwitch
import app.player.OnSetPersistAudioAmplification
import app.player.PlayerEvent
import app.player.PlayerViewModel
import artwork.ArtworkRequest as SyncSource
import c2.a0_2
import com.sysalin.tv.data.local.PersistAmplificationUpdate
import app.state.d1_2
import app.state.k1_2
import app.state.r1_2
import io.ktor.websocket.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SuspendWorkLambda(
    private val mode: Int,
    private val receiver: Any?,
    private val payload: Any?,
    private val index: Int = 0,
    private val total: Int = 0,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val loading = payload as k1_2<Any?>
                // When the counter is zero, the method returns at once and the loading flag is
                // left unchanged.
                if ((receiver as r1_2).h() == 0) return Unit
                loading.value = true
                repeat(2) {
                    d1_2.a(scope.coroutineContext).j(BackgroundSelection(1))
                }
                loading.value = false
            }
            1 -> {
                val e = payload as PlayerEvent
                val keys = (receiver as PlayerViewModel).keys
                val undo = e as OnSetPersistAudioAmplification
                val enabled = undo.enabled
                // The update runs on the io dispatcher; index and total are passed only when
                // amplification is enabled, and null otherwise.
                ContextSwitch.withContext(
                    keys.ioDispatcher,
                    PersistAmplificationUpdate(keys, enabled,
                        if (enabled) index else null, if (undo.enabled) total else null, null)
                )
            }
            2 -> {
                val key = payload as String
                val vm = receiver as PlayerViewModel
                // Returns the fetch result for this key, using the view model's content id and
                // type with index and total.
                return vm.skipIntroRepository.fetch(key, vm.contentId, vm.contentType, index, total)
            }
            3 -> {
                repeat(2) {
                    d1_2.a(scope.coroutineContext).j(a_2(8))
                }
                val pendingRequest = payload as k1_2<Any?>
                // Any exception from the pending request is caught by runCatching and discarded.
                runCatching { (pendingRequest.value as a0_2).a() }
            }
            4 -> {
                val ctx = receiver as Context
                val s = payload as SyncSource
                // Returns whatever the WatchSyncJob block yields inside a new coroutine scope.
                return coroutineScope(WatchSyncJob(s, ctx, index, total, null))
            }
            else -> {
                repeat(3) {
                    d1_2.a(scope.coroutineContext).j(LambdaDispatch(3))
                }
                try {
                    // The requester is looked up in the map by the editor's focused key; when no
                    // requester is found, nothing is called.
                    val requester = (receiver as Map<*, *>)[(payload as CollectionEditorState).focusedKey] as a0_2?
                    requester?.a()
                } catch (e: Exception) {
                    // A failed focus request is ignored.
                }
            }
        }
        return Unit
    }
}
