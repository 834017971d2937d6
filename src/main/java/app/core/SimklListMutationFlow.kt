/*
 * Extension that runs one automatic sync pass through the collector's sync manager.
 */
package app.core

import data.sync.SyncMode

internal suspend fun SimklCollector.runSyncBatch() {
    this.syncManager.sync(SyncMode.AUTOMATIC)
}
