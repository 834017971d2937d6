/*
 * Holds the stream, content, episode, addon, source and profile details handed to the player, and
 * derives a tracker list from the sources string on each read.
 */
package app.player

import com.sysalin.tv.domain.model.PluginPlaybackSource

data class PlayerNavigationArgs(
    val streamUrl: String,
    val title: String,
    val streamName: String?,
    val year: String?,
    val headersJson: String?,
    val contentId: String?,
    val contentType: String?,
    val contentName: String?,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String?,
    val initialSeason: Int?,
    val initialEpisode: Int?,
    val initialEpisodeTitle: String?,
    val bingeGroup: String?,
    val filename: String?,
    val videoHash: String?,
    val videoSize: Long?,
    val startFromBeginning: Boolean,
    val addonName: String?,
    val addonLogo: String?,
    val streamDescription: String?,
    val infoHash: String?,
    val fileIdx: Int?,
    val sourcesJson: String?,
    val contentLanguage: String?,
    val pluginPlaybackSource: PluginPlaybackSource?,
    val cloudSessionToken: String?,
    val rememberedAudioLanguage: String?,
    val rememberedAudioName: String?,
    val launchStartedAtMs: Long?,
    val profileId: Int?
) {
    /**
     * A getter, so this is rebuilt on every access: it builds an array from sourcesJson, collects
     * each non-null element via d(i), keeps those starting with "tracker:" and strips that prefix,
     * e.g. ["tracker:abc", "magnet"] gives ["abc"].
     */
    val trackers: List<String>
        get() {
            if (sourcesJson == null) return emptyList()
            return try {
                val jsonArray = ze.a_2(sourcesJson)
                val allSources = mutableListOf<String>()
                for (i in 0 until jsonArray.c()) {
                    jsonArray.d(i)?.let { allSources.add(it) }
                }
                allSources.filter { it.startsWith("tracker:") }
                    .map { it.removePrefix("tracker:") }
            } catch (e: Exception) {
                // Any exception while building or reading the array yields an empty list instead
                // of propagating, the same result as a null sourcesJson.
                emptyList()
            }
        }
}
