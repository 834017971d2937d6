package app.tasks

import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import poster.PosterOptions

/**
 * Applies a confirmed list change (ActionDispatchReference 12): the entry leaves the lists in [removals] and keeps the
 * rest of the change; the pending change is then cleared.
 */
class LibraryUpdateTask(
    private val holder: PosterOptions,
    private val entry: LibraryEntryInput,
    private val changes: ListMembershipChanges,
    private val removals: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.membership.value = ListMembershipChanges(entry, changes.desiredMembership + removals.associateWith { false })
        holder.pendingEntry = null
        holder.pendingChanges = null
        holder.uiState.update { it.copy(pendingRemovals = emptyList(), isApplyingRemoval = false) }
    }
}
