package app.ui.settings

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.PrivaViaSettings

/**
 * One of the TMDB page's switches (app.ui.ScreenLambda kind 19), by kind: 0 trailers, 1 more like this,
 * 2 collections, 3 the modern home, 4 continue watching's enrichment, 5 artwork, 6 basic info, 7 details,
 * 8 credits, 9 productions, 10 networks, 11 episodes. A click writes the flag through the page's view model.
 */
class TmdbToggleContent(private val viewModel: DefaultSettingsState, private val state: h1.e3_2<Any?>, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        val s = state.value as MetaSettingsState
        val checked = when (kind) {
            0 -> s.recommendationEnabled
            1 -> s.moreLikeThisEnabled
            2 -> s.extraKindEnabled
            3 -> s.modernHomeEnabled
            4 -> s.enrichContinueWatchingEnabled
            5 -> s.playerHostEnabled
            6 -> s.contentKindEnabled
            7 -> s.detailsEnabled
            8 -> s.creditsEnabled
            9 -> s.productionsEnabled
            10 -> s.networksEnabled
            else -> s.episodesEnabled
        }
        Switch(checked, { viewModel.onEvent(event(it)) })
    }

    private fun event(on: Boolean): DialogHelpers = when (kind) {
        0 -> settings.Recommendation(on)
        1 -> settings.ToggleMoreLikeThis(on)
        2 -> ExtraKind(on)
        3 -> ToggleModernHomeEnabled(on)
        4 -> ToggleEnrichContinueWatching(on)
        5 -> PlayerHost(on)
        6 -> ContentKind(on)
        7 -> ToggleDetails(on)
        8 -> ToggleCreditsAction(on)
        9 -> settings.ToggleProductions(on)
        10 -> settings.ToggleNetworks(on)
        else -> ToggleEpisodes(on)
    }
}

/** A settings row that opens its dialog (kind 0 PrivaVia's key, 1 TMDB's language): its title and value. */
class DialogItemContent(private val state: h1.e3_2<Any?>, private val dialogShown: h1.k1_2<Any?>?, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        val value = state.value
        val title = stringResource(if (kind == 0) R.string.privavia_api_key_title else R.string.tmdb_language_title)
        Button(onClick = { dialogShown?.value = true }, modifier = Modifier) {
            Text(title)
            Text(if (value is PrivaViaSettings) value.apiKey else (value as MetaSettingsState).language)
        }
    }
}

/** A PrivaVia switch (kind 5: its ratings on the hero). */
class ToggleItemContent(private val viewModel: StreamHolder, private val state: h1.e3_2<Any?>, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        Text(stringResource(R.string.privavia_show_on_hero_title, ""))
        Switch((state.value as PrivaViaSettings).showOnHero, { viewModel.setShowOnHero(it) })
    }
}

/** A rating source in PrivaVia's rating order, at its index. */
class RatingOrderItemContent(private val viewModel: StreamHolder, private val state: h1.e3_2<Any?>) :
    Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        Text((state.value as PrivaViaSettings).ratingOrder[index])
    }
}

/** The settings lists' fixed items: the rating order's header. */
object SettingsSectionItems {
    @JvmField
    val ratingOrderHeader: Function3<g0.c_2, h1.o_2, Int, Unit> = { _, _, _ -> Text(stringResource(R.string.privavia_rating_order_subtitle)) }
}
