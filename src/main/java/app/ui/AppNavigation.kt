package app.ui

import app.details.Recommendation
import app.navigation.Detail

object AppNavigation {
    /** The route screen: the app's nav host (AppRouteContent) over [navController], starting at [route]. */
    @JvmStatic
    fun routeScreen(navController: m5.n0_2, route: String, contentEnabled: Boolean, composer: h1.o_2, changed: Int) =
        app.design.tokens.AppRouteContent(navController as app.ui3.ContextView, route, contentEnabled, composer as app.state.Composer, changed)

    /** Opens a recommended title's detail page ([playOnLoad]: it starts playing there). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun openRecommendation(entry: m5.m_2, navController: m5.n0_2, recommendation: Recommendation, returnToHomeOnBack: Boolean, playOnLoad: Boolean) =
        navController.navigate(Detail.buildUrl(recommendation.id, recommendation.type, returnToHomeOnBack = returnToHomeOnBack, playOnLoad = playOnLoad))
}
