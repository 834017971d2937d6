package app.ui5

import androidx.compose.foundation.lazy.LazyRow
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview

/** A row of catalog cards in the form its restart block (CardRowContent) calls it. */
object SyncCatalogItemCompanion {
    /**
     * One card per item of [items] with its name; the flags, [contentId] and [columns] only shape
     * how the cards are drawn (none here).
     */
    @JvmStatic
    fun build(
        items: List<*>, contentId: Long?, flagOne: Boolean, flagTwo: Boolean, flagThree: Boolean, modifier: x1.q_2?,
        composer: h1.o_2?, changed: Int, columns: Int,
    ) = LazyRow(modifier ?: androidx.compose.ui.Modifier) {
        items(items.size) { index ->
            val item = items[index]
            Card(onClick = {}) { Text((item as? MetaPreview)?.name ?: item.toString()) }
        }
    }
}
