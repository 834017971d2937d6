package app.library.ui

import app.catalog.CatalogKind
import kotlinx.coroutines.flow.update

/**
 * The library view model's settings collectors (SettingsCollectingLambda kinds 3-6), by [kind]: 0 the
 * debrid settings changed, so the cloud library is read again; 1 the poster pattern with the screens it
 * applies to; 2 the pattern alone; 3 the screens alone.
 */
internal class StateUpdateLambda(private val owner: LibraryViewModel, completion: Any?, private val kind: Int) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.syncLibrary()
            1 -> (value as Pair<String, Set<CatalogKind>>).let { (pattern, scopes) ->
                owner.uiState.update { owner.applyFilters(it.copy(posterPattern = pattern, posterPatternScopes = scopes)) }
            }
            2 -> owner.uiState.update { owner.applyFilters(it.copy(posterPattern = value as String)) }
            else -> owner.uiState.update { owner.applyFilters(it.copy(posterPatternScopes = value as Set<CatalogKind>)) }
        }
    }
}
