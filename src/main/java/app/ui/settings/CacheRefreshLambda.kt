package app.ui.settings

import app.coroutines2.CollectionsTaskLambda
import app.design.tokens.executeWithCallback
import com.sysalin.tv.data.local.BellebexSettingsRepository

/**
 * Runs a CollectionsTaskLambda for profileId on the bellebex repository's dispatcher; both mode
 * branches build the same task.
 */
class CacheRefreshLambda(
    private val repository: BellebexSettingsViewModel,
    private val profileId: Int,
    private val mode: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (mode) {
            0 -> {
                val bellebexRepository = repository.bellebexRepository
                // bellebexRepository is read from the view model on every invoke.
                executeWithCallback(
                    BellebexSettingsRepository.dispatcher(bellebexRepository),
                    CollectionsTaskLambda(bellebexRepository, profileId, 20)
                )
            }

            else -> {
                val bellebexRepository = repository.bellebexRepository
                executeWithCallback(
                    BellebexSettingsRepository.dispatcher(bellebexRepository),
                    CollectionsTaskLambda(bellebexRepository, profileId, 20)
                )
            }
        }
    }
}
