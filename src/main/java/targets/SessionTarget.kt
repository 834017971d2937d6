package targets

/** What a session change goes to (SuspendWork 20). */
interface SessionTarget {
    fun onSession(session: Any?)
}
