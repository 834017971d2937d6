package app.navigation

/**
 * The stream route, in the order of its pattern (NavDestinations.buildRoutePattern): the video id,
 * type and title as path segments, the rest as query values, null as an empty value. A stream list
 * opened for an automatic next episode (autoplayContext) is no manual selection.
 */
fun buildStreamRoute(
    videoId: String, contentType: String, title: String, poster: String? = null, backdrop: String? = null,
    logo: String? = null, season: Int? = null, episode: Int? = null, year: String? = null, contentId: String? = null,
    contentName: String? = null, autoplayContext: Boolean = false, returnToDetailOnBack: Boolean = false,
    returnToHomeOnBack: Boolean = false, profileId: Int? = null, episodeName: String? = null, genres: String? = null,
    runtime: Int? = null, contentLanguage: String? = null,
): String {
    fun e(value: Any?) = value?.let { Detail.encode(it.toString()) } ?: ""
    return "stream/${e(videoId)}/${e(contentType)}/${e(title)}?poster=${e(poster)}&backdrop=${e(backdrop)}&logo=${e(logo)}" +
        "&season=${e(season)}&episode=${e(episode)}&episodeName=${e(episodeName)}&genres=${e(genres)}&year=${e(year)}" +
        "&contentId=${e(contentId)}&contentName=${e(contentName)}&runtime=${e(runtime)}&pluginContentId=&pluginStreamSourceId=" +
        "&pluginPlaybackSource=&manualSelection=${!autoplayContext}&returnToDetailOnBack=$returnToDetailOnBack" +
        "&returnToHomeOnBack=$returnToHomeOnBack&startFromBeginning=false&contentLanguage=${e(contentLanguage)}&profileId=${e(profileId)}"
}
