// Stand-in for lambdas of the extension API's MainAPI.kt facade under their shortened names (k: a string and an md.w_2,
// app.library.ui.ValueApplier kind 2; a-j, l: the selectors of app.library.ui.ProjectionLambda kinds 19-28, which no
// built code reaches). What k makes of its two is not known; it hands back nothing. Each selector gives its argument's
// identifying value: an episode's data, a result's URL, the matched text; the Json builder's gets ignoreUnknownKeys.
package com.elvarex.cloudstream3

object MainAPIKt {
    @JvmStatic
    fun k(value: String, target: md.w_2): Any? = null

    @JvmStatic fun a(match: MatchResult): Any = match.value
    @JvmStatic fun b(response: MovieSearchResponse): Any = response.url
    @JvmStatic fun c(builder: be.j_2): Any { builder.a = true; return Unit }
    @JvmStatic fun d(response: LiveSearchResponse): Any = response.url
    @JvmStatic fun e(value: md.w_2): Any = value
    @JvmStatic fun f(response: TorrentSearchResponse): Any = response.url
    @JvmStatic fun g(text: String): Any = text.trim()
    @JvmStatic fun h(episode: Episode): Any = episode.data
    @JvmStatic fun i(response: TvSeriesSearchResponse): Any = response.url
    @JvmStatic fun j(episode: Episode): Any = episode.name ?: episode.data
    @JvmStatic fun l(response: AnimeSearchResponse): Any = response.url
}
