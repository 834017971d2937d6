/*
 * Prunes the id map in place so only keys still present in one list of the current state remain:
 * caseIndex 0 checks addons, 1 catalogs, anything else library.
 */
package app.ui.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Drops ids whose entry is no longer in the current list. */
class RetainIdsLambda(
    private val ids: MutableMap<String, Any>,
    private val stateHolder: MutableState<SettingsListsState>,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            // The ids become a set first so each retainAll check is a hash lookup; an empty list
            // clears the map.
            0 -> ids.keys.retainAll(stateHolder.value.addons.map { it.id }.toSet())
            1 -> ids.keys.retainAll(stateHolder.value.catalogs.map { it.id }.toSet())
            else -> ids.keys.retainAll(stateHolder.value.library.map { it.id }.toSet())
        }
    }
}
