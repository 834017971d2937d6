package app.ui.settings

import androidx.lifecycle.viewModelScope
import app.state.MutableState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The PrivaVia page's state: whether its account is connected, the stored API key, whether PrivaVia is on, whether its
 * ratings show on the hero, and the rating sources in their order (app.ui.ScreenLambda kind 14 lists them).
 */
data class SimklLoader(val connected: Boolean, val apiKey: String, val enabled: Boolean, val showOnHero: Boolean = true, val ratingOrder: List<String> = emptyList(),
                       val settings: com.sysalin.tv.domain.model.PrivaViaSettings = com.sysalin.tv.domain.model.PrivaViaSettings()) : RatingsResponse() {
    override val ratings: List<String> get() = ratingOrder
}

/** The same state under the name that app.ui.ScreenLambda uses. */
typealias PrivaViaSettingsState = SimklLoader

/** A settings row's click that opens the row's dialog (kind 19: the PrivaVia key's, 15: the TMDB language's). */
class ExecutionContext(@JvmField val kind: Int, @JvmField val dialogShown: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        dialogShown.value = true
    }
}

/** The same click under the name that the TMDB language row uses. */
typealias SettingsItemAction = ExecutionContext

/**
 * The PrivaVia settings page's view model: its key row's state from the profile's PrivaVia settings (no
 * PrivaVia account signs in here, so it is never "connected"), and the key that the page saves.
 */
class StreamHolder(private val store: com.sysalin.tv.data.local.PrivaViaSettingsDataStore) : androidx.lifecycle.ViewModel() {
    /** The rating sources in their order, as the rating order rows show them (SettingsUpdateLambda case 2 sets them). */
    val ratings = kotlinx.coroutines.flow.MutableStateFlow(RatingsResponse())

    val uiState: kotlinx.coroutines.flow.StateFlow<SimklLoader> = store.settings
        .map { SimklLoader(false, it.apiKey, it.enabled, it.showOnHero, it.ratingOrder, it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SimklLoader(false, "", false))

    fun saveApiKey(key: String) {
        viewModelScope.launch { store.saveApiKey(key) }
    }

    /** The page's switches: PrivaVia on or off (ToggleEnabled2), a rating source shown or not, shown on the hero. */
    fun onEvent(event: Any) {
        val key = when (event) {
            is ToggleEnabled2 -> store.enabledKey
            is settings.ToggleImdb -> store.firstRatingKey
            is settings.ToggleLetterboxd -> store.fourthRatingKey
            is settings.CombineSignalLambda -> store.fifthRatingKey
            is ToggleAudience -> store.seventhRatingKey
            is settings.CombineTransformerTwo -> store.eighthRatingKey
            is ToggleShowOnHero -> store.showOnHeroKey
            else -> return
        }
        val enabled = when (event) {
            is ToggleEnabled2 -> event.enabled
            is settings.ToggleImdb -> event.enabled
            is settings.ToggleLetterboxd -> event.enabled
            is settings.CombineSignalLambda -> event.enabled
            is ToggleAudience -> event.enabled
            is settings.CombineTransformerTwo -> event.enabled
            else -> (event as ToggleShowOnHero).enabled
        }
        viewModelScope.launch { store.saveFlag(key, enabled) }
    }

    /** Moves the rating source at [index] one place up ([by] -1) or down (1), and keeps the new order. */
    fun moveRating(index: Int, by: Int) {
        val order = uiState.value.ratingOrder.toMutableList()
        java.util.Collections.swap(order, index, index + by)
        viewModelScope.launch { store.saveRatingOrder(order) }
    }

    /** A rating source's switch (imdb, letterboxd, metacritic, audience, mal): whether it shows, and the event that turns it over. */
    fun ratingToggle(state: SimklLoader, source: String): Pair<Boolean, Any>? = when (source) {
        "imdb" -> state.settings.showImdb.let { it to settings.ToggleImdb(!it) }
        "letterboxd" -> state.settings.showLetterboxd.let { it to settings.ToggleLetterboxd(!it) }
        "metacritic" -> state.settings.showMetacritic.let { it to settings.CombineSignalLambda(!it) }
        "audience" -> state.settings.showRottenTomatoesAudience.let { it to ToggleAudience(!it) }
        "mal" -> state.settings.showMyAnimeList.let { it to settings.CombineTransformerTwo(!it) }
        else -> null
    }
}
