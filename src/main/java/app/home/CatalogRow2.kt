package app.home

import com.sysalin.tv.domain.model.CatalogRow

/** A catalog's entry in home's row list (AccountItem): its loaded row. */
data class CatalogRow2(val row: CatalogRow) : AppCase()
