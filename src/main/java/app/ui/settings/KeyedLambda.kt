package app.ui.settings

/**
 * A lazy list's per-index lambda, picked by [kind]: kind 5 keeps the index it is handed as the focused
 * index of the rail [second] in the map [first]; the others give the key (by the key function [first],
 * SwitchFunction2's key kinds, of the index and the item there) of the item at the index of the list [second].
 */
class KeyedLambda(private val first: Any?, private val second: Any?, private val kind: Int) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = when (kind) {
        5 -> (first as MutableMap<String, Int>).put(second as String, index).let { }
        else -> (first as (Any?, Any?) -> Any)(index, (second as List<*>)[index])
    }
}

/** The key of a lazy list's item, by kind (8 a TMDB rail, 9 a title, 13 a continue-watching entry, 23 a catalog in the catalog order): SwitchFunction2's key kinds. */
typealias ItemKeyLambda = SwitchFunction2
typealias SettingsKeyLambda = SwitchFunction2

/** The key function and the per-index key under the names that app/ui5's continue-watching row and the catalog order list use. */
typealias je_2 = ItemKeyLambda
typealias se_2 = KeyedLambda
typealias SettingsKeyAdapter = KeyedLambda
