package home

import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp

/** A home entry's catalog (app.ui.CatalogActionLambda kind 6 reads its id). */
class CatalogItem(val catalogId: String?) : app.home2.HomeSupportKt()

/** A continue-watching target's key (app.ui.CatalogActionLambda kind 8): its title's id. */
object ActionTargets {
    fun itemKey(target: ActionTarget): String = when (target) {
        is InProgress -> target.progress.contentId
        is NextUp -> target.info.contentId
        else -> target.toString()
    }
}

/** A profile's task in its cache controller's scope (app.ui.CatalogActionLambda kind 25 launches kind 4 for the pending profile: it is deleted). */
class ProfileTaskLambda(private val controller: app.profile.ui.CacheController, private val id: Int, private val continuation: Any?, private val kind: Int) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        controller.deleteProfile(id)
    }
}
