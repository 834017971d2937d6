package app.ui.settings

import com.sysalin.tv.domain.model.MetaPreview
import tmdb.TmdbEntityRail

/**
 * A lazy list's per-index lambda, picked by [kind]: kind 5 keeps the index it is handed as the focused
 * index of the rail [second] in the map [first]; the others give the key (by the key function [first])
 * of the item at the index of the list [second].
 */
class KeyedLambda(private val first: Any?, private val second: Any?, private val kind: Int) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = when (kind) {
        5 -> (first as MutableMap<String, Int>).put(second as String, index).let { }
        else -> (first as (Any?) -> Any)((second as List<*>)[index])
    }
}

/** The key of a lazy list's item, by [kind]: 8 a TMDB rail (its media and rail type), 13 a continue-watching entry, the others a title (its id). */
class ItemKeyLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        8 -> (item as TmdbEntityRail).let { "${it.mediaType}_${it.railType}" }
        13 -> (item as app.home.ActionTarget).key()
        else -> (item as MetaPreview).id
    }
}

/** The key function and the per-index key under the names that app/ui5's continue-watching row uses. */
typealias je_2 = ItemKeyLambda
typealias se_2 = KeyedLambda
