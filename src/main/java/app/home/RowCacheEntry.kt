package app.home

import com.sysalin.tv.domain.model.CatalogRow

/** A grid row cut by HomeCatalogBuilder, with the row it was cut from. */
class RowCacheEntry(val original: CatalogRow, val trimmed: CatalogRow)
