package person

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tmdb.TmdbMetadataService
import tmdb.fetchPersonDetail

/**
 * A cast member's page ("cast_detail/{personId}/{personName}?preferCrew={preferCrew}"): the person
 * TMDB knows under the route's id, loaded on the service's IO dispatcher; a failure or a missing
 * person shows an error that names them, and retry loads again.
 */
class PersonViewModel(
    private val context: Context,
    private val tmdbService: TmdbMetadataService,
    savedStateHandle: SavedStateHandle,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
) : ViewModel() {
    val personId = savedStateHandle.get<String>("personId")!!.toInt()
    val personName = savedStateHandle.get<String>("personName").orEmpty()
    val isCrew = savedStateHandle.get<String>("preferCrew")?.toBooleanStrictOrNull()

    val uiState = MutableStateFlow<PersonUiState>(PersonLoading)

    init {
        load()
    }

    fun load() {
        uiState.value = PersonLoading
        viewModelScope.launch {
            uiState.value = try {
                // In the TMDB settings' language, read once (CreditsFetcher kind 11).
                val language = tmdbSettingsDataStore.settings.first().language
                val detail = withContext(tmdbService.ioDispatcher) { tmdbService.fetchPersonDetail(language, personId, isCrew) }
                if (detail == null) PersonError(context.getString(R.string.cast_error_load_details_for, personName)) else PersonLoaded(detail)
            } catch (error: Exception) {
                PersonError(error.message ?: context.getString(R.string.error_unknown))
            }
        }
    }
}
