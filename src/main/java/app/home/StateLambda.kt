package app.home

import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Text
import app.ui.settings.displayName
import com.sysalin.tv.data.local.PlayerPreference

/**
 * The stream player picker's button labels (DispatchingLambda kind 21): kind 16 the app's own player, 17 an outside
 * one. [focused] is the button's focus, which the plain form does not show.
 */
class StateLambda(@JvmField val kind: Int, @JvmField val focused: h1.k1_2<Boolean>) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        Text(text = displayName(if (kind == 16) PlayerPreference.INTERNAL else PlayerPreference.EXTERNAL))
        return Unit
    }
}

/** A catalog's cell in the catalog picker (DispatchingLambda kind 1): its id. */
data class CatalogCell(val id: String)

/** The catalog whose cells ComposeRowCallback lists: its [items]' rows. */
class Catalog(val items: Items) {
    class Items(val rows: List<CatalogCell>)
}

/**
 * A cell of ComposeRowCallback's list (the 45-value form that its call names): a card with the cell's label
 * ([labels] by id, else the id) that runs [onItemClick] and [onItemLongClick] with the cell, and [onFocus] or [onBlur]
 * as focus comes and goes. The other values are the card's looks and states, which the plain card does not read.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun RowItemContent(
    rows: List<CatalogCell>, labels: Map<*, *>, catalog: Catalog, cardWidth: Float, cardHeight: Float, showTitle: Boolean,
    showSubtitle: Boolean, cardStyle: com.sysalin.tv.domain.model.ContinueWatchingCardStyle, cornerRadius: Float,
    onItemClick: Function1<*, *>, onItemLongClick: Function1<*, *>, isSelectable: Boolean, isFocusedState: Any?,
    progressState: Any?, itemContent: Any?, hoverState: Any?, pressedState: Any?, onFocus: Function0<*>, onBlur: Function0<*>,
    dimState: Any?, onKeyEvent: Any?, selectedIndexState: Any?, onSelect: Any?, isTrailerEnabled: Boolean, isAutoPlay: Boolean,
    isMuted: Boolean, offsetState: Any?, spacingStart: Float, spacingEnd: Float, paddingTop: Float, paddingBottom: Float,
    itemSpacing: Float, isHovered: Boolean, isExpanded: Boolean, trailerTarget: Any?, onTrailerStart: Any?, onTrailerStop: Any?,
    onPosterClick: Any?, onPosterLongClick: Any?, onMoreClick: Any?, posterContent: Any?, onPosterFocus: Any?, onRetry: Any?,
    onVisible: Any?, visibleState: Any?,
): (Any?, Any?) -> Unit = { _, index ->
    val cell = rows[index as Int]
    androidx.tv.material3.Card(
        onClick = { (onItemClick as (Any?) -> Any?)(cell) },
        onLongClick = { (onItemLongClick as (Any?) -> Any?)(cell) },
        modifier = androidx.compose.ui.Modifier.onFocusChanged { if (it.isFocused) onFocus() else onBlur() },
    ) { Text((labels[cell.id] ?: cell.id).toString()) }
}
