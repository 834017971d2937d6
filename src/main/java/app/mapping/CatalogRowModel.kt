package app.mapping

import com.sysalin.tv.domain.model.CatalogRow

/** The row that a catalog row composable draws (app.home.CollectionContentLambda case 0): the domain row itself. */
fun toCatalogRowModel(row: CatalogRow): CatalogRow = row
