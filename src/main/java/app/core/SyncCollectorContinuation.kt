/*
 * Runs an automatic profile sync through the collector's profile repository.
 */
package app.core

import data.sync.SyncMode

internal suspend fun SimklCollector.collect() {
    profileRepository.syncProfiles(SyncMode.AUTOMATIC)
}
