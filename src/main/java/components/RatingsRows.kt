package components

import androidx.compose.runtime.Composer
import app.ui5.RatingsRow
import com.sysalin.tv.domain.model.PrivaViaRatings

/** Rows of ratings, written with a composer as their callers call them. */
object RatingsRows {
    /** A title's PrivaVia ratings: app.ui5.RatingsRow's row, [providers] giving the sources' order. */
    @JvmStatic
    fun PrivaViaRatingsRow(ratings: PrivaViaRatings, modifier: x1.q_2?, focusedIndex: Int, providers: List<*>, spacing: Float, composer: Composer, changed: Int, defaults: Int) =
        RatingsRow.render(ratings, modifier, focusedIndex, providers, spacing, composer as h1.o_2, changed, defaults)
}
