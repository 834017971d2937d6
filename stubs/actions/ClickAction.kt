// Stand-in for the click of a Compose text context menu item (app.ui.LambdaDispatcher2 kind 28 gives one to each
// header it adds): the item's action runs in the menu's session.
package actions

class ClickAction(@JvmField val item: menu.ExpandableHeader, @JvmField val session: menu.MenuSession, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() = item.onClick(session)
}
