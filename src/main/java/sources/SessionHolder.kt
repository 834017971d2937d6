package sources

import kotlinx.coroutines.flow.Flow

/** What holds a session and tells each of its changes (SuspendWork 20 hands them to a target). */
interface SessionHolder {
    val sessions: Flow<Any?>
}
