package app.home

import com.sysalin.tv.domain.model.CatalogRow

/** A row of home's row list, below the hero and the featured row (RowLoaderLambda counts them). */
sealed interface HomeRowItem

/** A catalog's row in home's row list. */
class CatalogRowItem(val catalogRow: CatalogRow) : HomeRowItem
