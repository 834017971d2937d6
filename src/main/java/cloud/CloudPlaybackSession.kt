package cloud

/** One file of a cloud library queued for playback: its id, title and the URL it plays from. */
data class CloudPlaybackItem(val id: String, val title: String, val url: String)

/** A queue of cloud files played in order, and the one playing now. */
data class CloudPlaybackSession(val items: List<CloudPlaybackItem>, val currentIndex: Int) {
    val currentItem: CloudPlaybackItem? get() = items.getOrNull(currentIndex)

    /** The player's video id of a queued file. */
    fun videoIdFor(item: CloudPlaybackItem): String = "cloud:${item.id}"
}

/** The watch progress of cloud files, which the player hands to the cloud library. */
class CloudPlaybackProgressStore
