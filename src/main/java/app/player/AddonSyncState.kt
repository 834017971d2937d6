package app.player

/**
 * The addon sync's state that the player's key handler reads (app.ui.KeyEventLambda): Back is held back while it syncs, failed
 * or has changes pending; the post-play machine's state (app.ui.SuspendTask kind 8): the entry [id] whose trailer [isLoading].
 */
data class AddonSyncState(
    val isSyncing: Boolean = false,
    val hasError: Boolean = false,
    val hasPending: Boolean = false,
    val id: Int = -1,
    val isLoading: Boolean = false,
    /** Whether the entry played to its end (app.home.TrailerPlaybackLambda kind 2 then marks it watched). */
    @JvmField val isCompleted: Boolean = false,
) {
    /** The entry [id] under the name that the addon sync gives it (MetadataCoroutine.syncInstalled). */
    val repositoryLocalId: Int get() = id
}
