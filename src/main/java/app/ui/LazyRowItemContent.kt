/*
 * Draws one poster card of a catalog row as the row's item-content lambda, handing the card's
 * click and long click on with its preview.
 */
package app.ui

import app.ui5.CatalogRowContent
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/** One poster of a row (LazyRowContent2's item content): the title's card; a click opens it, a long click its options. */
class LazyRowItemContent(
    private val items: List<Any?>, private val rowId: String, private val rowIndex: Int, private val upRequester: c2.a0_2,
    private val downRequester: c2.a0_2, private val modifier: x1.q_2, private val enabled: Boolean,
    private val focusState: h1.k1_2<Any?>, private val itemStates: Map<Any?, Any?>, private val onFocused: Function1<Any?, Any?>,
    private val cardStyle: PosterCardStyle, private val leftRequester: c2.a0_2, private val rightRequester: c2.a0_2,
    private val onClick: Function1<Any?, Any?>, private val onLongClick: Function1<Any?, Any?>,
    private val lastFocusState: h1.k1_2<Any?>, private val onExit: Function0<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The lazy row calls this once per visible index; the card reads the index and the composer.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // The index must lie within items and its element must be a MetaPreview, or the cast
        // throws.
        val item = items[index as Int] as MetaPreview
        // Each wrapper captures this item, so a click or long click hands that exact preview to
        // onClick or onLongClick.
        CatalogRowContent.MetaPreviewCard(item, { onClick(item) }, modifier, cardStyle, false, false, enabled, null, null, null,
            null, false, { onLongClick(item) }, null, composer, 0, 0, 0)
        return Unit
    }
}
