package app.ui

/**
 * Click actions of app.ui.ActionBar's items by [kind]: 16 puts a media server kind in the chosen-kind state, 24 is a
 * collection card's action, 27 hands a filter option to its select callback.
 */
class ItemAction(private val first: Any?, private val second: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            16 -> (second as h1.k1_2<Any?>).value = first
            24 -> (first as collection.CollectionViewModel).onItemAction(second as collection.CollectionItem)
            else -> (first as (Any?) -> Any?)(second)
        }
    }
}

/** A colour swatch of the custom theme's picker (app.ui.ActionBar kind 0). */
class ColorSwatch(val color: Long)

/** The swatches' click: it has no inputs and does nothing (focus picks a swatch). */
object SwatchActions {
    val onClick: () -> Unit = {}
}

/** An item's label as ActionBar's buttons show it (kinds 1 and 9: a swatch, which shows only its colour, a filter option). */
class ItemContent(private val item: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        if (kind != 1) androidx.tv.material3.Text(item.toString())
    }
}
