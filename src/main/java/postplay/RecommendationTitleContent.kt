package postplay

import androidx.tv.material3.Text
import app.player.PostPlayRecommendation

/** The post-play card's title in place of its poster (kind 1): the recommendation's title. */
class RecommendationTitleContent(private val recommendation: PostPlayRecommendation, private val kind: Int) :
    (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, visible: Any?, composer: Any?, changed: Any?): Any? {
        Text(recommendation.title.orEmpty())
        return Unit
    }
}
