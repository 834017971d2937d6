// Stand-ins for Compose foundation's text context menu pieces under copied names (app.ui.LambdaDispatcher2 kind 28):
// a header's icon (IconContent) and the classified-text item (API 28), added as an entry.
package menuitems

import android.content.Context

class IconContent(@JvmField val item: menu.ExpandableHeader, @JvmField val kind: Int)

object MenuItems {
    fun addClassified(builder: popup.MenuBuilder, context: Context, item: menu.RowItemWidget) {
        builder.entries.add(popup.PopupEntry(item.key, null, null))
    }
}
