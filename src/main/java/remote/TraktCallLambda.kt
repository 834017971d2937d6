package remote

import kotlin.coroutines.Continuation
import trakt.TraktListsRepository

/** A Trakt list call for a given authorization: kind 10 deletes the list [arg] names, 11 orders the lists as the ids [arg] lists. */
class TraktCallLambda(
    private val kind: Int,
    private val repository: TraktListsRepository,
    private val arg: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (String) -> cg.w0_2<*> {
    override suspend fun invoke(authorization: String): cg.w0_2<*> = cg.w0_2<Unit>(
        if (kind == 10) repository.api.deleteList(authorization, arg as String)
        else repository.api.reorderLists(authorization, arg as List<*>)
    )
}
