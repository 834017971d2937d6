package app.search

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.stableKey

/** The search results' key function (kind 17): a result row's stable key, whatever its index. */
class ItemKeyFunction(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(index: Any?, row: Any?): Any? = (row as CatalogRow).stableKey()
}
