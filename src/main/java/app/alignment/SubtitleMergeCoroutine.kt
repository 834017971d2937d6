package app.alignment

import app.subtitle.SubtitleMerger
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Merges the current items with the session's options; the caller's context is checked for cancellation. */
class SubtitleMergeCoroutine(
    val currentItems: Ref.ObjectRef<List<*>>,
    val referenceItems: List<*>,
    val itemMap: Map<*, *>,
    val session: AutoSyncSession,
    val callerContext: CoroutineContext,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The list is read from the shared ref when the block runs, so an earlier reassignment is
        // seen.
        val items = currentItems.element
        val options = session.options
        // Cancellation is checked against the caller's context, not this scope's.
        val cancelCheck = CancelCheck(callerContext, 2)
        return SubtitleMerger.merge(items, referenceItems, itemMap, options, cancelCheck)
    }
}
