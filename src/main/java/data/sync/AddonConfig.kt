package data.sync

/** A sync provider's configuration, by the provider it belongs to. */
interface AddonConfig {
    val type: AddonDescriptor

    fun id(): String

    /** The entry that the watch-progress sync keeps as current: the provider it belongs to. */
    fun entry(): AddonDescriptor = type

    /** Whether the provider's sync is on; a configuration that the sync follows is. */
    fun isEnabled(): Boolean = true

    /** Whether the device's own progress for a key, and its own watched episode, stay beside the provider's (BoundFunction 16, 17). */
    fun retainsLocalProgress(key: String): Boolean = true
    fun retainsLocalWatchedEpisode(item: com.sysalin.tv.domain.model.WatchedItem): Boolean = true

    /**
     * The provider's own progress flows (StreamSourceFlow): its progress merged with its settings, its changes to push and
     * its items; null where it offers none, so that the local store's are used.
     */
    fun mergedFlow(): kotlinx.coroutines.flow.Flow<Any?>? = null
    fun updatesFlow(): kotlinx.coroutines.flow.Flow<Any?>? = null
    fun itemsFlow(): kotlinx.coroutines.flow.Flow<Any?>? = null
}
