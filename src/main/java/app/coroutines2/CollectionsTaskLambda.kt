package app.coroutines2

import app.home.HomeViewModel
import com.sysalin.tv.data.local.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * A task that [kind] picks. Kind 12 is home's sign-in notice session (ScreenStateCollector mode 5): the notice of
 * [second]'s lost sign-in stays on home for [NOTICE_MILLIS], then goes, unless another notice took its place.
 */
class CollectionsTaskLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    @Suppress("unused") private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            else -> {
                val service = second as AuthService
                delay(NOTICE_MILLIS)
                (first as HomeViewModel).uiState.update { if (it.authSessionNotice == service) it.copy(authSessionNotice = null) else it }
            }
        }
    }

    companion object {
        const val NOTICE_MILLIS = 5000L
    }
}
