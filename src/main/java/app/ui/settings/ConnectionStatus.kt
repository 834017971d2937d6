package app.ui.settings

/** Where the Trakt sign-in stands: the same states as Simkl's. */
typealias ConnectionState = app.core.ConnectionResult

/**
 * The Trakt settings screen's state: the connection, the device code shown while the user
 * approves it, the last sync and the sync settings.
 */
data class ConnectionStatus(
    val state: ConnectionState,
    val hasCredentials: Boolean,
    val isLoading: Boolean,
    val isAwaiting: Boolean,
    val isSyncing: Boolean,
    val username: String?,
    val userCode: String?,
    val verificationUrl: String?,
    val expiresAt: Long?,
    val pollInterval: Int,
    val statusMessage: String?,
    val progressWindowDays: Int,
    val syncEnabled: Boolean,
    val errorMessage: String?,
    val lastSyncAt: Long?,
    val deviceCode: String?,
    val syncIntervalMinutes: Int,
) {
    val connectionState: ConnectionState get() = state
}
