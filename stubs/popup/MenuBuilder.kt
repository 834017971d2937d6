// Stand-ins for Compose foundation's text context menu builder under copied names (app.ui.LambdaDispatcher2 kind 28):
// the entries added in order, a separator among them.
package popup

class MenuBuilder {
    @JvmField
    val entries = ArrayList<Any?>()

    companion object {
        /** item(label, leadingIcon, onClick) with its defaults */
        @JvmStatic
        fun addItem(builder: MenuBuilder, label: Any?, icon: Any?, onClick: () -> Unit, defaults: Int) {
            builder.entries.add(PopupEntry(label, icon, onClick))
        }
    }
}

class PopupEntry(@JvmField val label: Any?, @JvmField val icon: Any?, @JvmField val onClick: (() -> Unit)?) {
    companion object {
        @JvmField
        val SEPARATOR = PopupEntry(null, null, null)
    }
}
