/*
 * Extension that runs one automatic sync pass through the collector's profile repository.
 */
package app.core

import data.sync.SyncMode

internal suspend fun SimklCollector.runSyncBatch() {
    this.profileRepository.syncProfiles(SyncMode.AUTOMATIC)
}
