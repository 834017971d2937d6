/*
 * One server shelf: the grid shows its row when non-empty, otherwise its failure if set.
 */
package app.library.ui

import app.mediaserver.ServerFailure
import com.sysalin.tv.domain.model.CatalogRow

data class LibraryServerShelf(
    val key: String,
    val title: String,
    val row: CatalogRow? = null,
    val failure: ServerFailure? = null,
)
