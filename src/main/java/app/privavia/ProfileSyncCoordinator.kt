package app.privavia

import data.sync.SyncMode

/**
 * The PrivaVia account sync of a profile (app.ui.MultiTaskLambda kinds 3 and 21). The account sign-in that would
 * start it is declared nowhere (README), so the build holds no implementation.
 */
interface ProfileSyncCoordinator {
    suspend fun sync(mode: SyncMode)

    /** Whether a sync of [scope] in [mode] is due (app.ui.CatalogActionLambda kind 12). */
    fun shouldSync(scope: PrivaViaAuthScope, mode: SyncMode): Boolean
}

/** The PrivaVia account's session of each sign-in scope; saving none signs that scope out (SettingsUpdateLambda case 3). */
interface PrivaViaSessionStore {
    suspend fun save(session: PrivaViaSession?, scope: PrivaViaAuthScope)
}

/** The PrivaVia account's lists, read again 50 ms after a change (app.ui.MultiTaskLambda kind 5). */
interface PrivaViaRepository2 {
    suspend fun refresh()

    companion object {
        suspend fun refresh(repository: PrivaViaRepository2) = repository.refresh()
    }
}

/** The watch progress of the PrivaVia account (app.ui.MultiTaskLambda kind 6 loads it, then asks for a sync). */
interface WatchProgressRepository {
    val progressSync: ProgressSync

    interface ProgressSync {
        suspend fun load()

        fun requestSync(mode: SyncMode)
    }
}
