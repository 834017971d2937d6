package app.ui5

import androidx.tv.material3.Text
import app.ui.settings.restartGroup
import com.sysalin.tv.domain.model.PrivaViaRatings

/**
 * A title's PrivaVia ratings in a row: each source that has a rating, in the order that [badges]
 * gives (the settings' rating order; PrivaVia's own order when none), with its name and value.
 */
object RatingsRow {
    private val SOURCES = linkedMapOf<String, Pair<String, (PrivaViaRatings) -> Double?>>(
        "imdb" to ("IMDb" to { it.imdb }),
        "tmdb" to ("TMDB" to { it.tmdb }),
        "trakt" to ("Trakt" to { it.trakt }),
        "letterboxd" to ("Letterboxd" to { it.letterboxd }),
        "metacritic" to ("Metacritic" to { it.metacritic }),
        "rotten_tomatoes" to ("Rotten Tomatoes" to { it.rottenTomatoes }),
        "audience" to ("Audience" to { it.rottenTomatoesAudience }),
        "mal" to ("MyAnimeList" to { it.myAnimeList }),
    )

    @JvmStatic
    fun render(ratings: PrivaViaRatings, modifier: x1.q_2?, rowIndex: Int, badges: List<*>?, spacing: Float, composer: h1.o_2?, changed: Int, flags: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(RatingsLambda(ratings, modifier, rowIndex, badges, spacing, changed, flags)) {
        val order = badges?.filterIsInstance<String>()?.takeIf { it.isNotEmpty() } ?: SOURCES.keys.toList()
        for (key in order) {
            val (name, value) = SOURCES[key] ?: continue
            value(ratings)?.let { renderItem(name, it, ratings, 14f, composer, 0) }
        }
    }

    /** One source's rating: a whole value shows without decimals (Rotten Tomatoes' 91). */
    @JvmStatic
    fun renderItem(text: String, value: Double, ratings: PrivaViaRatings, size: Float, composer: h1.o_2?, changed: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(RatingsTextLambda(text, value, ratings, size, changed, 0)) {
        Text("$text ${if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()}")
    }
}
