package app.cloud

import cloud.CloudPlaybackSession
import cloud.LibraryCloudCatalog
import cloud.LibraryCloudFile
import cloud.LibraryCloudStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The cloud playback queues that were opened, each under the token the player route carries. */
class CloudPlaybackSessionStore {
    private val sessions = HashMap<String, CloudPlaybackSession>()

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
