package app.ui.settings

import android.content.Context
import app.mediaserver.ServerException
import app.state.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediabrowser.AuthorizedApiBase

/**
 * Settings work picked by [kind]. Kind 7 reads a connection's libraries again from its server
 * (ActionLambda kind 2): a library that was there keeps its selection, a new one comes selected; a
 * failure goes to the failure callback, and the connection is no longer pending either way. Kind 0
 * empties the app's cache folder (ActionLambda kind 4) with the busy flag set while it runs.
 */
class LibraryFetcher private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: PlaybackLogSink, connectionId: String, onFailure: (String) -> Unit, kind: Int) :
        this(kind, viewModel, connectionId, onFailure)

    constructor(kind: Int, context: Context, busy: k1_2<Boolean>) : this(kind, context, busy, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val context = first as Context
            val busy = second as k1_2<Boolean>
            busy.value = true
            try {
                withContext(Dispatchers.IO) { context.cacheDir.listFiles()?.forEach { it.deleteRecursively() } }
            } finally {
                busy.value = false
            }
            return
        }
        val viewModel = first as PlaybackLogSink
        val connectionId = second as String
        val onFailure = third as (String) -> Unit
        val manager = viewModel.manager
        try {
            val libraries = manager.withConnection(connectionId) { api, session -> (api as AuthorizedApiBase).libraries(session) }
            manager.updateConnection(connectionId) { connection ->
                val selected = connection.libraries.associate { it.id to it.selected }
                connection.copy(libraries = libraries.map { it.copy(selected = selected[it.id] ?: true) })
            }
        } catch (e: ServerException) {
            onFailure(e.message ?: e.failure.name)
        } finally {
            viewModel.pendingConnectionId.value = null
        }
    }
}
