package app.player

/** The addon sync's state that the player's key handler reads (app.ui.KeyEventLambda): Back is held back while it syncs, failed or has changes pending. */
data class AddonSyncState(val isSyncing: Boolean = false, val hasError: Boolean = false, val hasPending: Boolean = false)
