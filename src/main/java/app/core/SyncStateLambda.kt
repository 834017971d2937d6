/*
 * Wraps a ProfileRepository. observe refreshes the profile only when the active profile id differs
 * from repo.lastProfileId, and invalidate runs an INVALIDATED sync.
 */
package app.core

import data.sync.SyncMode

class SyncStateLambda(
    private val repo: ProfileRepository
) {

    suspend fun observe() {
        val activeProfileId = repo.holder.activeProfileId.value

        if (repo.lastProfileId != activeProfileId) {
            ProfileRepository.refreshProfile(activeProfileId, repo)
        }
    }

    suspend fun invalidate() {
        repo.runSync(SyncMode.INVALIDATED)
    }
}
