package connections

import app.mediaserver.LibraryRepository
import app.mediaserver.ServerConnection
import app.mediaserver.TimedTask
import app.mediaserver.UserSession
import kotlinx.coroutines.CoroutineScope

/**
 * Signs a removed connection's [session] out on its server, as a launch block; [kind] is the
 * TimedTask kind (1: not cancelled with its caller, given up after 5 seconds).
 */
class SessionCleanupTask(
    private val manager: LibraryRepository,
    private val connection: ServerConnection,
    private val session: UserSession,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TimedTask(kind, manager, connection, session).run()
    }
}
