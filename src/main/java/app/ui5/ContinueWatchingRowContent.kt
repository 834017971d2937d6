/*
 * Feeds a continue-watching list to scope.q. It passes the item count, a key function built by
 * se_2 from je_2(13), and a content-type function from lb.h0_2. Each item is composed by one
 * ContinueWatchingItemContent, wrapped by r1.s_2, that holds the row's shared state and callbacks.
 */
package app.ui5

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import app.ui.settings.je_2
import app.ui.settings.se_2

class ContinueWatchingRowContent(
    val items: List<*>,
    val itemMap: Map<*, *>,
    val intState: h1.r1_2,
    val onItemAction: Function1<*, *>,
    val cardWidth: Float,
    val cardHeight: Float,
    val showProgress: Boolean,
    val showTitle: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val cardRadius: Float,
    val titleStyle: i3.r0_2,
    val onItemFocused: Function1<*, *>,
    val focusState: h1.k1_2<*>,
) : (g0.h_2) -> Unit {

    override fun invoke(scope: g0.h_2) {
        val keySelector = je_2(13)
        val items = this.items
        val size = items.size
        val itemKey = se_2(keySelector, items, 11)
        val itemContentType = lb.h0_2(items, 6)
        // The row arguments go to the per-item content in its constructor's order (the title style
        // is the card's own).
        val itemContent = ContinueWatchingItemContent(
            items, itemMap, intState as app.state.IntState, onItemAction, cardStyle, app.units.Dp(cardWidth), app.units.Dp(cardHeight),
            showProgress, showTitle, cardRadius, onItemFocused, focusState as app.state.MutableState<*>,
        )
        scope.q(size, itemKey, itemContentType, r1.s_2(2039820996, itemContent, true))
    }
}
