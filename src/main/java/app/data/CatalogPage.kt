package app.data

import com.sysalin.tv.domain.model.CatalogRow

/** One page of an addon's catalog: the catalog's row from its skip, as storage.CatalogRepository loads it. */
typealias CatalogPage = CatalogRow
