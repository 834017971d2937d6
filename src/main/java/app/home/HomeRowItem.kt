package app.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Collection

/** A row of home's row list, below the hero and the featured row (RowLoaderLambda counts them). */
sealed interface HomeRowItem

/** A catalog's row in home's row list (app.home.CollectionContentLambda case 0 draws it, opened out while [isExpanded]). */
class CatalogRowItem(val catalogRow: CatalogRow, val isExpanded: Boolean = false) : HomeRowItem {
    val catalog: CatalogRow get() = catalogRow
    val items get() = catalogRow.items

    /** The row's settings: home keeps no ratings setting, so its cards show none. */
    val layoutPreferences get() = this
    val showRatings get() = false
}

/** A collection's row in home's row list. */
class CollectionRowItem(val collection: Collection) : HomeRowItem

/** Any other row of home's row list, known by its key. */
class KeyedRowItem(val key: String) : HomeRowItem
