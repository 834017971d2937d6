/*
 * Runs one of two DataStore writes on a HomeViewModel, chosen by constructor parameter order.
 */
package app.home

import app.design.tokens.executeWithCallback
import app.ui.MultiStateLambda
import com.sysalin.tv.data.local.DatabaseTask
import com.sysalin.tv.data.local.SearchInsertLambda
import kotlinx.coroutines.CoroutineScope

class SuspendStoreLambda private constructor(private val mode: Int, private val owner: HomeViewModel, private val value: String?) :
    suspend (CoroutineScope) -> Unit {

    // The parameter order selects the mode: (owner, value) is mode 1, (value, owner) is mode 0.
    constructor(owner: HomeViewModel, value: String) : this(1, owner, value)

    constructor(value: String?, owner: HomeViewModel) : this(0, owner, value)

    override suspend fun invoke(p1: CoroutineScope) {
        when (mode) {
            0 -> {
                val store = owner.homeCatalogSelectionDataStore
                val value = value
                // When the value is null, mode 0 passes MultiStateLambda to the catalog selection
                // store instead of inserting anything.
                if (value == null) {
                    executeWithCallback(store.dataStore(), MultiStateLambda(2, 14, null))
                } else {
                    val s = value.trim()
                    // Trimming first means a whitespace-only value writes nothing.
                    if (s.isNotEmpty()) executeWithCallback(store.dataStore(), SearchInsertLambda(1, s, null))
                }
            }
            else -> {
                val store = owner.traktSettingsDataStore
                // The mode-1 constructor takes a non-null String, so the assertion holds for every
                // instance built through it.
                val value = value!!
                if (value.isNotBlank()) {
                    // Only the part before the first "|" is stored. For " abc|def" this gives
                    // "abc", and with no "|" the whole trimmed value is kept.
                    val s = value.trim().substringBefore("|")
                    executeWithCallback(store.dataStore(), DatabaseTask(21, store, s, null))
                }
            }
        }
    }
}
