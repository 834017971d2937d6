/*
 * Writes one setting inside a preferences edit. The block is built with a kind, a store and a
 * value. When invoked, it casts the store and the value to the types that kind needs, so a
 * mismatched pair fails with ClassCastException. Any kind other than 9 or 10 writes the catalog
 * order.
 */
package edits

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.BellebexStreamPreferences
import kotlin.coroutines.Continuation

/**
 * A settings store edit whose [kind] selects what is written: 9 the debrid service chosen to
 * resolve streams, 10 the debrid stream preferences, 26 the home catalog order.
 */
class StoreEditLambda(
    private val kind: Int,
    private val store: Any,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    /**
     * Takes the same fields, with kind passed last.
     */
    constructor(store: Any, value: Any?, completion: Continuation<*>?, kind: Int) : this(kind, store, value, completion)

    override suspend fun invoke(prefs: MutablePreferences) {
        when (kind) {
            9 -> prefs[(store as BellebexSettingsRepository).selectedServiceKey] = value as String
            10 -> {
                val keys = store as BellebexSettingsRepository
                // The preferences are normalized first, so both keys below are written from the
                // same cleaned values.
                val preferences = BellebexSettingsRepository.normalizePreferences(value as BellebexStreamPreferences)
                prefs[keys.maxResultsKey] = preferences.maxResultsPerResolution
                // The sort mode is stored by its enum name.
                prefs[keys.sortModeKey] = BellebexSettingsRepository.sortModeFor(keys, preferences.sortCriteria).name
            }
            else -> (store as LayoutPreferenceDataStore).writeCatalogOrder(prefs, (value as List<*>).map { it.toString() })
        }
    }
}
