package app.layout

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** A catalog row's paging state: the farthest item shown and the row's item count (HomeCoroutine.collectCatalogRow). */
class CatalogRowHolder {
    var lastShownIndex by mutableIntStateOf(0)
    var itemCount by mutableIntStateOf(0)
}
