// Stand-in for Material's Card in compiled form under a copied name: its content in a Column scope
// (as material3.Card); shape, colours and border are only carried.
package app.support

object Panel {
    @JvmStatic
    fun render(modifier: app.ui.modifier.Modifier, shape: Any?, colors: Any?, border: Any?, content: Any?,
               composer: androidx.compose.runtime.Composer?, changed: Int) =
        x1.Slots.clickable(composer, modifier, null, true) { x1.Slots.scoped(content, e0.b0.a, composer) }
}
