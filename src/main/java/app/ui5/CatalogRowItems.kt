package app.ui5

import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A catalog row's items, as CatalogRowContent2 hands them to its lazy row: one card per item with
 * its name (when [showTitle]); a click runs [onClick]'s current handler with the item, a long click
 * [onLongClick]'s; a row without items shows [emptyText]. Artwork, sizes and colours are drawing.
 */
class CatalogRowItems(
    val row: CatalogRow, val showProgress: Boolean, val items: List<*>, val titleState: h1.k1_2<*>?,
    val subtitleState: h1.k1_2<*>?, val sectionTitle: String?, val contentModifier: Any?, val extras: Map<*, *>?,
    val posterMap: Map<*, *>?, val backdropMap: Map<*, *>?, val layoutModifier: Any?, val textStyle: PosterCardStyle?,
    val showTitle: Boolean, val showSubtitle: Boolean, val colors: Any?, val autoScroll: Boolean, val columns: Int,
    val isTv: Boolean, val showBadge: Boolean, val initialIndex: h1.r1_2?, val onClick: h1.k1_2<*>?,
    val onLongClick: h1.k1_2<*>?, val onFocus: h1.k1_2<*>?, val onBack: h1.k1_2<*>?, val onPlay: h1.k1_2<*>?,
    val onInfo: h1.k1_2<*>?, val spacing: Any?, val onEmpty: Function0<*>?, val emptyText: String?,
) : (g0.h_2) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private fun handler(state: h1.k1_2<*>?) = state?.value as? (Any?) -> Any?

    override fun invoke(scope: g0.h_2) {
        if (items.isEmpty()) {
            if (emptyText != null) scope.item { Text(emptyText) }
            return
        }
        scope.items(items.size) { index ->
            val item = items[index]
            Card(onClick = { handler(onClick)?.invoke(item) }, onLongClick = { handler(onLongClick)?.invoke(item) }) {
                if (showTitle) Text((item as? MetaPreview)?.name ?: item.toString())
            }
        }
    }
}
