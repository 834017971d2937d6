package app.ui.settings

import androidx.tv.material3.Text
import settings.SettingsComposableLambdas

/**
 * One of the TMDB page's switch rows (app.ui.ScreenLambda kind 19), by kind: 0 trailers, 1 more like this,
 * 2 collections, 3 the modern home, 4 continue watching's enrichment, 5 artwork, 6 basic info, 7 details,
 * 8 credits, 9 productions, 10 networks, 11 episodes. A click flips the flag through the first commit's
 * ToggleSettingAction, whose kinds number the flags in another order.
 */
class TmdbToggleContent(private val viewModel: DefaultSettingsState, private val state: h1.e3_2<Any?>, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        val s = state.value as MetaSettingsState
        val (label, checked, action) = when (kind) {
            0 -> Triple("Trailers", s.recommendationEnabled, 6)
            1 -> Triple("More like this", s.moreLikeThisEnabled, 1)
            2 -> Triple("Collections", s.extraKindEnabled, 5)
            3 -> Triple("Modern home", s.modernHomeEnabled, 9)
            4 -> Triple("Continue watching", s.enrichContinueWatchingEnabled, 7)
            5 -> Triple("Artwork", s.playerHostEnabled, 4)
            6 -> Triple("Basic info", s.contentKindEnabled, 2)
            7 -> Triple("Details", s.detailsEnabled, 3)
            8 -> Triple("Credits", s.creditsEnabled, 11)
            9 -> Triple("Productions", s.productionsEnabled, 0)
            10 -> Triple("Networks", s.networksEnabled, 8)
            else -> Triple("Episodes", s.episodesEnabled, 12)
        }
        @Suppress("UNCHECKED_CAST")
        val toggle = ToggleSettingAction(viewModel, state as app.state.State<*>, action)
        SettingsComponents.SettingsToggleRow(label, null, checked, { toggle.invoke() })
    }
}

/**
 * A rating source in PrivaVia's rating order, at its index: its switch (shown or not), for the sources that have one, then
 * ▲ and ▼ (the first commit's SettingsComposableLambdas variants 16 and 17), which move it one place up or down.
 */
class RatingOrderItemContent(private val viewModel: StreamHolder, private val state: h1.e3_2<Any?>) :
    Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val settings = state.value as SimklLoader
        val source = settings.ratingOrder[index]
        val toggle = viewModel.ratingToggle(settings, source)
        if (toggle == null) Text(source) else SettingsComponents.SettingsToggleRow(source, null, toggle.first, { viewModel.onEvent(toggle.second) })
        y5.i1_2.a({ viewModel.moveRating(index, -1) }, null, index > 0, null, null, null, null, null, SettingsComposableLambdas(16), composer, 0, 0, 0)
        y5.i1_2.a({ viewModel.moveRating(index, 1) }, null, index < settings.ratingOrder.lastIndex, null, null, null, null, null, SettingsComposableLambdas(17), composer, 0, 0, 0)
    }
}

/** The settings lists' fixed items: the rating order's header (the first commit's SettingsComposableLambdas variant 13). */
object SettingsSectionItems {
    @JvmField
    val ratingOrderHeader = settings.SettingsComposableLambdas(13)
}
