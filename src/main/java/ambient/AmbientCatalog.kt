/*
 * Bundles a catalog's key, title, source, addon and descriptor.
 */
package ambient

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor

/**
 * Equal lists of these let refreshCatalogs skip a reload.
 */
data class AmbientCatalog(
    val key: String,
    val title: String,
    val source: String,
    val addon: Addon,
    val catalog: CatalogDescriptor
)
