package app.navigation

import app.stream.ui.StreamPlaybackInfo
import app.ui3.n0_2
import app.ui3.y_2

/**
 * Turns stream playback info into a player route. autoPlay, forceReload and cacheOnly pass through
 * unchanged. variant sets isAnime and decides how the route is opened.
 */
class PlaybackInfoHandler(
    val navigator: n0_2,
    val autoPlay: Boolean,
    val forceReload: Boolean,
    val cacheOnly: Boolean,
    val variant: Int
) : (StreamPlaybackInfo) -> Unit {

    override fun invoke(playbackInfo: StreamPlaybackInfo) {
        // Resolve the URL: use the direct URL if available, otherwise build a torrent URL from the info hash
        val url = playbackInfo.url
            ?: if (playbackInfo.isTorrent) {
                "torrent://${playbackInfo.infoHash}"
            } else null
        // With neither a URL nor a torrent, nothing is opened and no message is shown.
        if (url != null) {
            // bingeGroup is sent as connectorId.
            val route = buildPlayerRoute(
                videoUrl = url,
                title = playbackInfo.title,
                streamName = playbackInfo.streamName,
                year = playbackInfo.year,
                headers = playbackInfo.headers,
                contentId = playbackInfo.contentId,
                contentType = playbackInfo.contentType,
                contentName = playbackInfo.contentName,
                poster = playbackInfo.poster,
                backdrop = playbackInfo.backdrop,
                logo = playbackInfo.logo,
                videoId = playbackInfo.videoId,
                season = playbackInfo.season,
                episode = playbackInfo.episode,
                episodeTitle = playbackInfo.episodeTitle,
                connectorId = playbackInfo.bingeGroup,
                isAnime = variant != 0,
                autoPlay = autoPlay,
                forceReload = forceReload,
                filename = playbackInfo.filename,
                videoHash = playbackInfo.videoHash,
                videoSize = playbackInfo.videoSize,
                cacheOnly = cacheOnly,
                addonName = playbackInfo.addonName,
                addonLogo = playbackInfo.addonLogo,
                streamDescription = playbackInfo.streamDescription,
                infoHash = playbackInfo.infoHash,
                fileIdx = playbackInfo.fileIdx,
                sources = playbackInfo.sources,
                contentLanguage = playbackInfo.contentLanguage,
                pluginPlaybackSource = playbackInfo.pluginPlaybackSource,
                profileId = playbackInfo.profileId
            )
            // variant 0 opens through y_2.p with isAnime false. Any other value opens through
            // navigator.n with isAnime true.
            if (variant == 0) {
                y_2.p(navigator, route, null, 6)
            } else {
                navigator.n(route, NavHostRouteLambda(28))
            }
        }
    }
}

/**
 * The stream screen's Back, as the first commit's stream route builds it over the route's arguments and scope
 * (neither says more than that it captures them): with returnToHomeOnBack it goes back to home past the screens
 * under it (the stream lists that a player's next episode left), else one screen back.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PlaybackInfoHandler(arguments: android.os.Bundle?, scope: Any?, navigator: n0_2, returnToHomeOnBack: Boolean): () -> Unit = {
    if (!returnToHomeOnBack || !navigator.popBackStack("home", false)) navigator.popBackStack()
}
