package app.cloud

import android.content.SharedPreferences
import cloud.CloudPlaybackSession
import cloud.LibraryCloudCatalog
import cloud.LibraryCloudFile
import cloud.LibraryCloudStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The cloud playback queues that were opened, each under the token the player route carries, and in [prefs] when
 * each file was last played (app.ui.LibraryComparator kind 21 orders files by it).
 */
class CloudPlaybackSessionStore(val prefs: SharedPreferences) {
    private val sessions = HashMap<String, CloudPlaybackSession>()

    companion object {
        /** The key of a file's last playback time. */
        fun playbackKey(id: String): String = "last_played_$id"
    }

    fun sessionFor(token: String?): CloudPlaybackSession? = token?.let { sessions[it] }
}

/**
 * The user's cloud library (files and folders of a cloud drive). The cloud providers are account
 * services; none is connected here, so the catalog stays empty and nothing resolves.
 */
class CloudLibraryRepository {
    val catalog: StateFlow<LibraryCloudCatalog> = MutableStateFlow(LibraryCloudCatalog())

    suspend fun refresh() {}

    suspend fun resolveStreamUrl(item: LibraryCloudStream, file: LibraryCloudFile): String? = null
}
