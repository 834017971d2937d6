// Stand-in for the lambdas of the extension API's MainAPI.kt facade under their shortened names (app.library.ui.ValueApplier
// kind 2, ProjectionLambda 19-29). What each makes of its value is not known and nothing built calls them: they hand
// back nothing.
package com.elvarex.cloudstream3

object MainAPIKt {
    @JvmStatic fun k(value: String, target: md.w_2): Any? = null
    @JvmStatic fun a(value: kotlin.text.MatchResult): Any = Unit
    @JvmStatic fun b(value: MovieSearchResponse): Any = Unit
    @JvmStatic fun c(value: be.j_2): Any = Unit
    @JvmStatic fun d(value: LiveSearchResponse): Any = Unit
    @JvmStatic fun e(value: md.w_2): Any = Unit
    @JvmStatic fun f(value: TorrentSearchResponse): Any = Unit
    @JvmStatic fun g(value: String): Any = Unit
    @JvmStatic fun h(value: Episode): Any = Unit
    @JvmStatic fun i(value: TvSeriesSearchResponse): Any = Unit
    @JvmStatic fun j(value: Episode): Any = Unit
    @JvmStatic fun l(value: AnimeSearchResponse): Any = Unit
}
