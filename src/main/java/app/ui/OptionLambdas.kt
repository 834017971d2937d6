package app.ui

import androidx.tv.material3.Text
import app.catalog.CatalogEntry

/** A numbered option's click (app.ui.ContentLambda kind 0; its only kind is 0): hands [option] to [onSelect]. */
class OptionClickLambda(private val option: Int, private val kind: Int, private val onSelect: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(option)
    }
}

/** A numbered option's label (app.ui.ContentLambda kind 0): the number. */
class OptionLabelLambda(private val option: Int, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(option.toString())
}

/** A catalog's label in a source's catalog list (app.ui.ContentLambda kind 2; its only kind is 6): its id. */
class ItemLabelLambda(private val entry: CatalogEntry, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(entry.id)
}
