// Stand-ins for the extension library's TMDB and Trakt meta providers (not served), with only the private lambdas
// that app.ui.DispatchLambda kinds 11-13 and app.ui.LambdaDispatcher2 kind 7 copy: each fills a response from an
// entity; with no provider behind them they hand on nothing.
package com.elvarex.cloudstream3.metaproviders

import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.MovieSearchResponse
import com.elvarex.cloudstream3.TvSeriesSearchResponse
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.TvEpisode

class TmdbProvider {
    companion object {
        @JvmStatic
        fun a(episode: TvEpisode, provider: TmdbProvider, target: Episode): Any? = Unit

        @JvmStatic
        fun c(show: BaseTvShow, provider: TmdbProvider, target: TvSeriesSearchResponse): Any? = Unit

        @JvmStatic
        fun b(movie: BaseMovie, provider: TmdbProvider, target: MovieSearchResponse): Any? = Unit
    }
}

class TraktProvider {
    class TraktEpisode

    companion object {
        @JvmStatic
        fun b(episode: TraktEpisode, provider: TraktProvider, result: kotlin.jvm.internal.Ref.ObjectRef<Episode?>, target: Episode): Any? = Unit
    }
}
