package app.navigation

import org.json.JSONArray
import org.json.JSONObject

/**
 * The player's route, in the order of its pattern (NavDestinations.buildRoutePattern): the stream
 * url and title as path segments, the rest as query values, null as an empty value. The callers'
 * names stand for the pattern's keys: connectorId is bingeGroup, isAnime autoPlayNav, autoPlay
 * returnToDetailOnBack, forceReload returnToHomeOnBack and cacheOnly startFromBeginning. Headers go
 * as a JSON object and sources as a JSON array, the forms the player reads.
 */
fun buildPlayerRoute(
    videoUrl: String, title: String, streamName: String?, year: String?, headers: Map<String, String>?, contentId: String?,
    contentType: String?, contentName: String?, poster: String?, backdrop: String?, logo: String?, videoId: String?,
    season: Int?, episode: Int?, episodeTitle: String?, connectorId: String?, isAnime: Boolean, autoPlay: Boolean,
    forceReload: Boolean, filename: String?, videoHash: String?, videoSize: Long?, cacheOnly: Boolean, addonName: String?,
    addonLogo: String?, streamDescription: String?, infoHash: String?, fileIdx: Int?, sources: List<String>?,
    contentLanguage: String?, pluginPlaybackSource: String?, profileId: Int?, cloudSessionToken: String? = null,
): String {
    fun e(value: Any?) = value?.let { Detail.encode(it.toString()) } ?: ""
    return "player/${e(videoUrl)}/${e(title)}?streamName=${e(streamName)}&year=${e(year)}" +
        "&headers=${e(headers?.let { JSONObject(it) })}&contentId=${e(contentId)}&contentType=${e(contentType)}" +
        "&contentName=${e(contentName)}&poster=${e(poster)}&backdrop=${e(backdrop)}&logo=${e(logo)}&videoId=${e(videoId)}" +
        "&season=${e(season)}&episode=${e(episode)}&episodeTitle=${e(episodeTitle)}&bingeGroup=${e(connectorId)}" +
        "&autoPlayNav=$isAnime&returnToDetailOnBack=$autoPlay&returnToHomeOnBack=$forceReload&filename=${e(filename)}" +
        "&videoHash=${e(videoHash)}&videoSize=${e(videoSize)}&startFromBeginning=$cacheOnly&addonName=${e(addonName)}" +
        "&addonLogo=${e(addonLogo)}&streamDescription=${e(streamDescription)}&infoHash=${e(infoHash)}&fileIdx=${e(fileIdx)}" +
        "&sources=${e(sources?.let { JSONArray(it) })}&contentLanguage=${e(contentLanguage)}" +
        "&pluginPlaybackSource=${e(pluginPlaybackSource)}&cloudSessionToken=${e(cloudSessionToken)}&profileId=${e(profileId)}"
}
