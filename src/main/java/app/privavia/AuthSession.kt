package app.privavia

/** Takes the profile scope that a PrivaVia action acts for (ActionRunner kinds 17 and 18). */
fun interface ScopeHandler {
    fun dispatch(scope: PrivaViaAuthScope)
}

/** A PrivaVia sign-in and the handler that its actions hand their scope to. */
class AuthSession(@JvmField val handler: ScopeHandler)
