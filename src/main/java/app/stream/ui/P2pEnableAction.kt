/*
 * A no-argument callback that turns P2P on in the settings store, clears the connecting flag,
 * takes the pending stream out of its state, and passes that stream, the scope and every captured
 * state to f_2.p.
 */
package app.stream.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.sentry.android.core.internal.util.f_2

import kotlinx.coroutines.CoroutineScope

class P2pEnableAction(
    private val manager: StreamScreenViewModel,
    private val connectingState: MutableState<Boolean>,
    private val pendingState: MutableState<PendingP2pStream?>,
    private val context: Context,
    private val autoConnect: Boolean,
    private val peersState: State<com.sysalin.tv.data.local.PlayerPreference?>,
    private val devicesState: State<Boolean>,
    private val onResult: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val connectedState: MutableState<StreamPlaybackInfo?>,
    private val discoveringState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        manager.settingsStore.setP2pEnabled(true)
        connectingState.value = false
        // pendingState must hold a stream when this runs. A null here throws NullPointerException
        // before anything is passed on.
        val pending = pendingState.value!!
        // The state is cleared before the call, so f_2.p gets the stream only as an argument while
        // the state already reads null.
        pendingState.value = null
        f_2.p(
            context,
            autoConnect,
            peersState,
            devicesState,
            pendingState,
            connectingState,
            manager,
            onResult,
            scope,
            connectedState,
            discoveringState,
            pending,
        )
    }
}
