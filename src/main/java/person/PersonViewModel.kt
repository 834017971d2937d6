package person

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.markup.LazyProvider
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import tmdb.TmdbMetadataService

/**
 * A cast member's page ("cast_detail/{personId}/{personName}?preferCrew={preferCrew}"): the person
 * TMDB knows under the route's id, loaded on the service's IO dispatcher; a failure or a missing
 * person shows an error that names them, and retry loads again.
 */
class PersonViewModel(
    val context: Context,
    val tmdbService: TmdbMetadataService,
    savedStateHandle: SavedStateHandle,
    val settingsStore: TmdbSettingsDataStore,
    /** The poster pattern and the screens it applies to, which the person's credits follow. */
    val preferences: LayoutPreferenceDataStore,
) : ViewModel() {
    val personId = savedStateHandle.get<String>("personId")!!.toInt()
    val personName = savedStateHandle.get<String>("personName").orEmpty()
    val isCrew = savedStateHandle.get<String>("preferCrew")?.toBooleanStrictOrNull()

    val uiState = MutableStateFlow<PersonUiState>(PersonLoading)

    /** What the loading page shows (the person's name), how credits show, and the credits' grid columns (none set: 0, as the page is drawn). */
    val loadingHint get() = personName
    val displaySettings = app.poster.PosterOptions()
    val gridColumns = MutableStateFlow(0)

    init {
        load()
    }

    /** Loads the person through the first commit's LazyProvider kind 8 (CreditsFetcher kind 11). */
    fun load() {
        LazyProvider(this, 8)()
    }
}
