package app.core

import kotlinx.coroutines.sync.withLock

// Removes the items whose ids are in [ids] and stores the result under the repository lock;
// the in-memory state is only replaced if the version did not change meanwhile.
class PruneSyncedItemsLambda(val ids: Set<String>, val repository: ProfileRepository) {
    suspend operator fun invoke() {
        // With no ids there is nothing to remove, so this skips the wait for loading and the lock.
        if (ids.isEmpty()) return
        repository.awaitLoaded()
        repository.mutex.withLock {
            // The version is captured before saving so that a profile switch during the save can
            // be detected below.
            val switchVersion = repository.session.version.value
            val input = repository.resumeInput.value
            val filteredItems = input.snapshot.items.filterNot { it.id in ids }
            // If no item matched, nothing is saved and the rule is not applied.
            if (filteredItems.size == input.snapshot.items.size) return
            val filteredInput = input.snapshot.copy(items = filteredItems)
            val nextState = repository.save(filteredInput)
            repository.rule.apply(switchVersion, repository.describe(filteredInput))
            // The save and the rule update have already run, but memory is only updated while the
            // same version is still current.
            if (switchVersion == repository.session.version.value) {
                repository.state.value = nextState
                repository.resumeInput.value = input.copy(snapshot = filteredInput)
            }
        }
    }
}
