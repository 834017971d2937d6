/*
 * Maps one argument to a key, a grid span, a capitalized string or a MainAPIKt result, chosen by
 * the selector fixed at construction.
 */
package app.library.ui

import app.lists.ListEntry
import app.lists.ListSummary
import app.lists.key
import com.elvarex.cloudstream3.AnimeSearchResponse
import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.LiveSearchResponse
import com.elvarex.cloudstream3.MainAPIKt
import com.elvarex.cloudstream3.MovieSearchResponse
import com.elvarex.cloudstream3.TorrentSearchResponse
import com.elvarex.cloudstream3.TvSeriesSearchResponse
import com.sysalin.tv.domain.model.LibraryEntry
import java.util.Locale
import kotlin.jvm.functions.Function1
import kotlin.text.MatchResult

internal class ProjectionLambda(val selector: Int) : Function1<Any, Any> {

    override fun invoke(param: Any): Any {
        return when (selector) {
            // Library entry key: type:id
            0 -> { val e = param as LibraryEntry; "${e.type}:${e.id}" }

            // Grid item spans
            1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 14, 15, 16, 17 -> {
                val state = param as h0.u_2
                // The argument is ignored, so every span selector yields the same span value.
                h0.c_2(a.a_2.b(h0.u_2.b))
            }

            7 -> {
                val entry = param as ListEntry
                // List entries and summaries supply their own key members, which the grid uses as
                // item keys.
                entry.key()
            }

            13 -> {
                val summary = param as ListSummary
                summary.key
            }

            // Capitalizes the first character of a token
            18 -> {
                val s = param as String
                // An empty string is returned unchanged, since s[0] would throw.
                if (s.isEmpty()) return s
                // Only a lowercase first character changes, and Locale.ROOT keeps the device
                // locale out of it: "movie" gives "Movie", while "Movie" and "1x" stay the same.
                buildString { append((if (s[0].isLowerCase()) s[0].titlecase(Locale.ROOT) else s[0].toString())); append(s.substring(1)) }
            }

            // Selectors 19 to 28 each forward to one MainAPIKt function. Any unlisted selector,
            // such as 29, casts to LiveSearchResponse, and an argument of another type throws
            // ClassCastException.
            19 -> MainAPIKt.h(param as Episode)
            20 -> MainAPIKt.j(param as Episode)
            21 -> MainAPIKt.e(param as md.w_2)
            22 -> MainAPIKt.g(param as String)
            23 -> MainAPIKt.l(param as AnimeSearchResponse)
            24 -> MainAPIKt.f(param as TorrentSearchResponse)
            25 -> MainAPIKt.a(param as MatchResult)
            26 -> MainAPIKt.c(param as be.j_2)
            27 -> MainAPIKt.i(param as TvSeriesSearchResponse)
            28 -> MainAPIKt.b(param as MovieSearchResponse)
            else -> MainAPIKt.d(param as LiveSearchResponse)
        }
    }

}
