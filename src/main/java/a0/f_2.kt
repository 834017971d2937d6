package a0

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Home's row-item lambdas that R8 merged into one class, picked by [kind]: 13 and 15 give a row's
 * items, 14 keeps the items whose details have not been loaded (no description), 16 those with no logo.
 */
class f_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        13, 15 -> (value as CatalogRow).items.asSequence()
        14 -> (value as MetaPreview).description == null
        16 -> (value as MetaPreview).logo == null
        else -> throw IllegalArgumentException("kind $kind")
    }
}
