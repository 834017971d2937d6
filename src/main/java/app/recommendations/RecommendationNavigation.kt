package app.recommendations

import app.navigation.Detail
import app.player.PostPlayRecommendation

/** Opening a recommended title (the post-play screen's pick, app.player.ActionLambda kind 29). */
object RecommendationNavigation {
    /** The title's details open over the player's entry ([entry]). */
    fun open(@Suppress("UNUSED_PARAMETER") entry: m5.m_2, navController: m5.n0_2, item: PostPlayRecommendation, returnToHomeOnBack: Boolean, playOnLoad: Boolean) {
        m5.y_2.p(navController, Detail.buildUrl(item.id, item.type, returnToHomeOnBack = returnToHomeOnBack, playOnLoad = playOnLoad))
    }
}
