package app.ui.settings

import android.content.Context
import app.mediaserver.ServerException
import app.mediaserver.ServerFailure
import app.state.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediabrowser.AuthorizedApiBase

/**
 * Settings work picked by [kind]. Kind 7 reads the connection's libraries from its server again
 * (ActionLambda kind 2: each keeps its selection, a new one comes selected), keeps the refresh's
 * failure as the connection's status and hands it to the failure callback, and ends the pending
 * test. Kind 0 deletes the stream caches (the first commit's SpeedTestLambda kind 1; ActionLambda kind 4) with the busy flag set while it runs.
 */
class LibraryFetcher private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: PlaybackLogSink, id: String, onFailure: (ServerFailure) -> Any?, kind: Int) :
        this(kind, viewModel, id, onFailure)

    constructor(kind: Int, context: Context, busy: k1_2<Boolean>) : this(kind, context, busy, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val context = first as Context
            val busy = second as k1_2<Boolean>
            busy.value = true
            try {
                withContext(Dispatchers.IO) { app.mediaserver.SpeedTestLambda(context, 1)(this) }
            } finally {
                busy.value = false
            }
            return
        }
        val viewModel = first as PlaybackLogSink
        val id = second as String
        val onFailure = third as (ServerFailure) -> Any?
        val manager = viewModel.manager
        try {
            val fresh = manager.withConnection(id) { api, session -> (api as AuthorizedApiBase).libraries(session) }
            // The libraries read again keep each one's selection (app.ui.DispatchLambda kind 19).
            manager.updateConnection(id) { app.ui.DispatchLambda(manager, fresh).invoke(it) as app.mediaserver.ServerConnection }
            manager.updateStatus(null, id)
        } catch (e: ServerException) {
            manager.updateStatus(e.failure, id)
            onFailure(e.failure)
        } finally {
            viewModel.pendingConnectionId.value = null
        }
    }
}
