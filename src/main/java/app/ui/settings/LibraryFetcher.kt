package app.ui.settings

import app.mediaserver.ServerException
import kotlinx.coroutines.CoroutineScope
import mediabrowser.AuthorizedApiBase

/**
 * Kind 7 reads a connection's libraries again from its server (ActionLambda kind 2): a library that
 * was there keeps its selection, a new one comes selected. A failure goes to [onFailure]; the
 * connection is no longer pending either way.
 */
class LibraryFetcher(
    private val viewModel: PlaybackLogSink,
    private val connectionId: String,
    private val onFailure: (String) -> Unit,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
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
