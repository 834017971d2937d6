package app.home

import app.profile.ui.CacheController
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 2: the profile screen's pick of the profile at [index] (LazyScreenLambda kind 4, once a screen): it becomes
 * the active profile and [onComplete] runs; a pick that fails runs [onFailure].
 */
class CacheLoadTask(
    private val controller: CacheController,
    private val index: Int,
    private val onComplete: Function0<*>,
    private val onFailure: Function0<*>,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { controller.switchProfile(controller.profiles.value[index].id) }
            .onSuccess { onComplete() }
            .onFailure { onFailure() }
    }
}
