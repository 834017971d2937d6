package app.privavia

import data.sync.SyncMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * The PrivaVia account's sync state on the device: the snapshot of the last pull, and the mode
 * the next sync runs in (INVALIDATED once a change here made parts of the snapshot stale).
 */
class AddonRepository {
    val snapshot = MutableStateFlow<PrivaViaSyncSnapshot?>(null)
    private val _mode = MutableStateFlow(SyncMode.AUTOMATIC)
    val mode: StateFlow<SyncMode> = _mode

    fun currentSnapshot(): PrivaViaSyncSnapshot? = snapshot.value

    /** Held while a sync changes the snapshot, so that a read (CreditsFetcher kind 2) never sees one half written. */
    val syncMutex = Mutex()

    /** The snapshot as it stands (read under [syncMutex]). */
    fun loadSnapshot(): PrivaViaSyncSnapshot? = snapshot.value

    fun setMode(mode: SyncMode) {
        _mode.value = mode
    }

    /** What app.ui.CatalogActionLambda kind 13 weighs a sync by: the lists' settings, the signed-in scope and the clock. */
    val settingsRepository = SettingsRepository()
    var currentScope: PrivaViaAuthScope? = null
    fun isCurrentScope(scope: PrivaViaAuthScope?): Boolean = scope != null && scope == currentScope
    val clock: () -> Long = ClockMillisRefB

    class SettingsRepository {
        val settings = MutableStateFlow<Any?>(privavia.PrivaViaSettings(false))
    }
}
