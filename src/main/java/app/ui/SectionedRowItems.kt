package app.ui

import androidx.tv.material3.Text
import app.ui5.CatalogRowContent
import com.sysalin.tv.domain.model.MetaPreview

/**
 * An entry of SectionedRowContent's two lists: a title as its poster card (selected at [selectedIndex]; a click
 * opens it through [onOpen], a long click hands it to [onSelect]), anything else as its text.
 */
private fun sectionedEntry(items: List<Any?>, index: Int, selectedIndex: Int?, onSelect: (Any?) -> Unit, onOpen: (Any?) -> Unit, composer: Any?) {
    val item = items[index]
    if (item is MetaPreview) {
        CatalogRowContent.MetaPreviewCard(item, { onOpen(item) }, null, null, index == selectedIndex, false, true, null, null, null,
            null, false, { onSelect(item) }, null, composer, 0, 0, 0)
    } else {
        Text(item.toString())
    }
}

/** SectionedRowContent's row entries (lazy item content: scope, index, composer, changed). */
class HeroCarouselContent(
    private val items: List<Any?>, rows: List<Any?>, sections: List<Any?>, anchor: Any?, private val selectedIndex: Int?,
    model: c2.a0_2, state: x1.q_2, badges: Map<Any?, Any?>, highlight: x1.q_2, startPadding: Float, endPadding: Float,
    private val onSelect: Function1<Any?, Unit>, onDismiss: Function1<Any?, Unit>, maxCount: Int,
    private val onOpen: Function1<Any?, Unit>, theme: h1.k1_2<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        sectionedEntry(items, index as Int, selectedIndex, onSelect, onOpen, composer)
        return Unit
    }
}

/** SectionedRowContent's section entries (lazy item content: scope, index, composer, changed). */
class AccountViewModel(
    private val sections: List<Any?>, private val selectedIndex: Int?, rows: List<Any?>, model: c2.a0_2, state: x1.q_2,
    anchor: Any?, badges: Map<Any?, Any?>, highlight: x1.q_2, startPadding: Float, endPadding: Float,
    private val onSelect: Function1<Any?, Unit>, onDismiss: Function1<Any?, Unit>, maxCount: Int,
    private val onOpen: Function1<Any?, Unit>, theme: h1.k1_2<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        sectionedEntry(sections, index as Int, selectedIndex, onSelect, onOpen, composer)
        return Unit
    }
}
