package com.sysalin.tv.data.local

/**
 * The collections store under the name that CombiningFlow (kind 1) and the repositories' view
 * model read; its members come in with them.
 */
class CollectionsDataStore {
    /** The sync repository that its reads go through (app.ui.SuspendTask kind 1). */
    lateinit var repository: app.sync.SyncRepository
}
