package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** Rows of ratings, written with a composer as their callers call them. */
object RatingsRows {
    /** A title's PrivaVia ratings, one text each; [providers] are the rating sources known to the caller. */
    @JvmStatic
    fun PrivaViaRatingsRow(ratings: List<*>, modifier: Any?, focusedIndex: Int, providers: List<*>, spacing: Float, composer: Composer, changed: Int, defaults: Int) {
        ratings.forEach { Text(it.toString()) }
    }
}
