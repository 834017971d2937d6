// Stand-in for a text context menu header's label (app.ui.LambdaDispatcher2 kind 28): the header's text.
package screens

class ValueContent(@JvmField val item: menu.ExpandableHeader, @JvmField val kind: Int) {
    override fun toString() = item.label
}
