package app.actions

/** The status lines a screen shows for a while: the short one and the long one (DelayedStatusCoroutine clears them). */
open class AuthRepository {
    open var shortStatus: String? = null
    open var longStatus: String? = null
}

/** Which of the two status lines to clear. */
enum class AuthorizationScope { SHORT, LONG }

/** Clears a status line once it has been shown. */
fun interface Participant {
    fun clear(scope: AuthorizationScope)
}
