/*
 * Filters by membership in a shared set of ids: modes 0 and 1 keep items whose id is absent, and
 * any other mode keeps watched items whose normalized id is present.
 */
package app.home

import com.sysalin.tv.domain.model.WatchedItem
import app.core.normalizeProviderId

class ServerConfigurationStore(private val set: LinkedHashSet<String>, private val mode: Int) : (Any?) -> Boolean {
    override fun invoke(o: Any?): Boolean {
        return when (mode) {
            0 -> !set.contains((o as CatalogItemRef).info.contentId)
            1 -> !set.contains(o as String)
            else -> set.contains(normalizeProviderId((o as WatchedItem).contentId))
        }
    }
}
