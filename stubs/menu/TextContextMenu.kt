// Stand-ins for Compose foundation's text context menu data under copied names (app.ui.LambdaDispatcher2 kind 28):
// the menu's components (a header item with its icon and action, a text classification item, a separator) and the
// open menu's session.
package menu

open class RowCollection(@JvmField val items: List<Any?>)

class ExpandableHeader(@JvmField val label: String, @JvmField val iconRes: Int, private val action: (MenuSession) -> Unit) {
    fun onClick(session: MenuSession) = action(session)
}

class RowItemWidget(@JvmField val key: Any?)

object RowItemDivider

class MenuSession {
    var closed = false

    fun close() {
        closed = true
    }
}
