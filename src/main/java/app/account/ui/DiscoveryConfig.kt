package app.account.ui

import com.sysalin.tv.domain.model.ServerConfiguration

/**
 * The sync server settings: the server in use, a server that was just verified and waits to be
 * applied, and whether a check or the switch is running, or why it failed.
 */
data class DiscoveryConfig(
    val activeServer: ServerConfiguration,
    val pendingConfiguration: ServerConfiguration? = null,
    val isLoading: Boolean = false,
    val isSessionBusy: Boolean = false,
    val error: String? = null,
)
