package app.tasks

import app.account.ui.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A suspend body that SignInHandler launches; kind 4 signs [first] (the account view model) in with an email and password. */
class SuspendTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (first as AccountViewModel).signInWithEmail(second as String, third as String)
    }
}
