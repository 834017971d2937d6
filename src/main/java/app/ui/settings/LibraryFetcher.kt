package app.ui.settings

import app.mediaserver.ServerException
import app.mediaserver.ServerFailure
import kotlinx.coroutines.CoroutineScope
import mediabrowser.AuthorizedApiBase

/**
 * Suspend bodies of the media-server settings, picked by [kind]. Kind 7 reads the connection [id]'s
 * libraries from its server again (each keeps its selection, a new one comes selected), keeps the
 * refresh's failure as the connection's status and hands it to [onFailure], and ends the pending test.
 */
class LibraryFetcher(
    private val viewModel: PlaybackLogSink,
    private val id: String,
    private val onFailure: (ServerFailure) -> Unit,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            7 -> {
                val manager = viewModel.manager
                try {
                    val fresh = manager.withConnection(id) { api, session -> (api as AuthorizedApiBase).libraries(session) }
                    manager.updateConnection(id) { connection ->
                        connection.copy(libraries = fresh.map { library ->
                            library.copy(selected = connection.libraries.firstOrNull { it.id == library.id }?.selected ?: true)
                        })
                    }
                    manager.updateStatus(null, id)
                } catch (e: ServerException) {
                    manager.updateStatus(e.failure, id)
                    onFailure(e.failure)
                } finally {
                    viewModel.pendingConnectionId.value = null
                }
            }
            else -> error("LibraryFetcher kind $kind is not in the build")
        }
    }
}
