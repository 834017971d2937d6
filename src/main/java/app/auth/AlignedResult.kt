package app.auth

/** What SessionValidator found of the current session, with the failure that told it, if any. */
data class AlignedResult(val status: Participant, val error: Throwable? = null)

/** A session's state as SessionValidator tells it. */
enum class Participant { VALID, INVALID_SESSION, EXPIRED_ACCESS_TOKEN, TRANSIENT_FAILURE }
