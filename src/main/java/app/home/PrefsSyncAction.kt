/*
 * Holds one of three updates, chosen by stateIndex, and runs it when invoked. The constructor
 * slots are reused with different types per branch, so each branch casts them as it expects.
 * Branch 0 tracks a boolean state and may set two other states to true. Branch 1 writes or clears
 * three per-content strings in a preferences edit. Branch 2 merges incoming catalog layout lists
 * with entries kept from the stored layout and writes them back. Branches 1 and 2 expect a
 * MutablePreferences object as the invoke argument.
 */
package app.home

import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.PrefKeys
import com.sysalin.tv.domain.model.isPlaceholder
import kotlinx.serialization.encodeToString
import layout.CatalogLayoutState

internal class PrefsSyncAction(
    private val stateIndex: Int,
    private var `value`: Any?,
    private var input: Any?,
    private var contentKey: Any?,
    private var callback: Any?,
    private var repository: Any?,
    private var keyStore: Any?,
) {
    operator fun invoke(`arg`: Any?) {
        when (stateIndex) {
            0 -> run0()
            1 -> run1(`arg`)
            else -> run2(`arg`)
        }
    }

    private fun run0() {
        val prefKey: String = contentKey as String
        val mutableState: h1.k1_2<Boolean> = `value` as h1.k1_2<Boolean>
        val wasRefreshing: Boolean = mutableState.value as Boolean
        val previousSnapshot: HeroCarouselRow = input as HeroCarouselRow
        val justFinishedRefresh: Boolean =
            previousSnapshot.isLoading && isPlaceholder(prefKey)
        // The callback runs only when the state was true and its new value will be false; a true
        // result from it sets both the repository and keyStore states.
        if (wasRefreshing && !justFinishedRefresh) {
            if ((callback as () -> Boolean)()) {
                (repository as h1.k1_2<Boolean>).value = true
                (keyStore as h1.k1_2<Boolean>).value = true
            }
        }
        mutableState.value = previousSnapshot.isLoading && isPlaceholder(prefKey)
    }

    private fun run1(p1: Any?) {
        val dest = p1 as androidx.datastore.preferences.core.MutablePreferences
        val contentId: String = keyStore as String
        // Blank values remove the stored entry instead of writing it.
        val customTitle: String? = (contentKey as String?)?.takeIf { !it.isBlank() }
        if (customTitle == null) {
            dest.remove(PrefKeys.primaryKey(contentId))
        } else {
            dest.set(PrefKeys.primaryKey(contentId), customTitle)
        }
        val customSubtitle: String? = (input as String?)?.takeIf { !it.isBlank() }
        if (customSubtitle == null) {
            dest.remove(PrefKeys.secondaryKey(contentId))
        } else {
            dest.set(PrefKeys.secondaryKey(contentId), customSubtitle)
        }
        val customGenres: String? = (callback as String?)?.takeIf { !it.isBlank() }
        if (customGenres == null) {
            dest.remove(PrefKeys.tertiaryKey(contentId))
        } else {
            dest.set(PrefKeys.tertiaryKey(contentId), customGenres)
        }
    }

    private fun run2(p1: Any?) {
        val prefs = p1 as androidx.datastore.preferences.core.MutablePreferences
        val store: CardDepthStore = repository as CardDepthStore
        val customTitlesKey = store.customTitlesKey
        val disabledKey = store.disabledKey
        val orderKey = store.orderKey
        val serializer = store.serializer
        val storedLayout = store.readLayout(prefs)
        val incomingOrder: ArrayList<String> = keyStore as ArrayList<String>
        // Keys accepted by the filter come from the stored layout and are put back at their old index.
        val keptOrder: List<IndexedValue<String>> =
            storedLayout.orderKeys.withIndex().filter { io.sentry.config.a_2.y(it.value) }
        val mergedOrder: MutableList<String> =
            incomingOrder.filterNot { io.sentry.config.a_2.y(it) }.toMutableList()
        // Accepted keys in the incoming list are dropped first, so only their stored copies
        // survive. For example, incoming [p, q] with stored [k, r, m], where k and m are accepted,
        // gives [p, q], then [k, p, q], then [k, p, m, q]. An index past the list end is clamped,
        // so the key is appended.
        for ((index, key) in keptOrder) {
            mergedOrder.add(index.coerceAtMost(mergedOrder.size), key)
        }
        val incomingDisabled: ArrayList<String> = input as ArrayList<String>
        val keptDisabled: List<String> =
            storedLayout.disabledKeys.filter { io.sentry.config.a_2.y(it) }
        // Incoming disabled keys come first and the kept stored ones follow.
        val mergedDisabled: List<String> = incomingDisabled + keptDisabled
        val incomingTitles: LinkedHashMap<String, String> = contentKey as LinkedHashMap<String, String>
        val keptTitles: Map<String, String> =
            storedLayout.customTitles.filter { io.sentry.config.a_2.y(it.key) }
        // For a key present in both maps the stored title wins, because the right-hand map of plus
        // overrides.
        val mergedTitles: Map<String, String> = incomingTitles + keptTitles
        prefs.set(store.enabledKey, (callback as CatalogLayoutState).enabled)
        // An empty merged result removes the preference instead of storing an empty encoded list;
        // the enabled flag above is written in every case.
        if (mergedOrder.isNotEmpty()) {
            prefs.set(orderKey, serializer.encodeToString(mergedOrder))
        } else {
            prefs.remove(orderKey)
        }
        if (mergedDisabled.isNotEmpty()) {
            prefs.set(disabledKey, serializer.encodeToString(mergedDisabled))
        } else {
            prefs.remove(disabledKey)
        }
        if (mergedTitles.isNotEmpty()) {
            prefs.set(customTitlesKey, serializer.encodeToString(mergedTitles))
        } else {
            prefs.remove(customTitlesKey)
        }
    }
}
