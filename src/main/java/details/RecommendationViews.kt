package details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** A recommendation's pieces, written with a composer as their callers call them. */
object RecommendationViews {
    /** Each rating given, with one decimal. */
    @JvmStatic
    fun RatingBadges(rating: Float?, secondaryRating: Float?, composer: Composer, changed: Int) {
        listOfNotNull(rating, secondaryRating).forEach { Text("%.1f".format(it)) }
    }
}
