package app.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Collection

/** A row of home's row list, below the hero and the featured row (RowLoaderLambda counts them). */
sealed interface HomeRowItem

/** A catalog's row in home's row list. */
class CatalogRowItem(val catalogRow: CatalogRow) : HomeRowItem

/** A collection's row in home's row list. */
class CollectionRowItem(val collection: Collection) : HomeRowItem

/** Any other row of home's row list, known by its key. */
class KeyedRowItem(val key: String) : HomeRowItem
