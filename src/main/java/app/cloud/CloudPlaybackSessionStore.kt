package app.cloud

import cloud.CloudPlaybackSession

/** The cloud playback queues that were opened, each under the token the player route carries. */
class CloudPlaybackSessionStore {
    private val sessions = HashMap<String, CloudPlaybackSession>()

    fun sessionFor(token: String?): CloudPlaybackSession? = token?.let { sessions[it] }
}

/** The user's cloud library (files and folders of a cloud drive). */
class CloudLibraryRepository
