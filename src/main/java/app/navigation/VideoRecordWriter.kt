package app.navigation

/** Navigation to a title: openItem opens its detail screen, saveVideo the stream list of one of its videos. */
object VideoRecordWriter {
    @JvmStatic
    fun openItem(navController: m5.y_2, itemId: String, itemType: String, addonBaseUrl: String?) {
        m5.y_2.p(navController, Detail.buildUrl(itemId, itemType, addonBaseUrl))
    }

    /**
     * Opens the streams of a video (the stream route, with the title's fields and its [contentLanguage], the last that the
     * detail's PlayVideoAction hands on); Back returns to the detail with [returnToDetailOnBack], home with [returnToHomeOnBack].
     */
    @JvmStatic
    fun saveVideo(
        navController: m5.n0_2, videoId: String, contentType: String, contentId: String, title: String, poster: String?,
        backdrop: String?, logo: String?, season: Int?, episode: Int?, episodeName: String?, genres: String?, year: String?,
        runtime: Int?, contentLanguage: String?, returnToDetailOnBack: Boolean = false, returnToHomeOnBack: Boolean = false,
    ) {
        navController.navigate(
            buildStreamRoute(
                videoId, contentType, title, poster, backdrop, logo, season, episode, year, contentId, title,
                returnToDetailOnBack = returnToDetailOnBack, returnToHomeOnBack = returnToHomeOnBack,
                episodeName = episodeName, genres = genres, runtime = runtime, contentLanguage = contentLanguage,
            ),
        )
    }
}
