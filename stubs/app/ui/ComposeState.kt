// Stand-in for a Compose modifier node that reads a composition local (CompositionLocalConsumerModifierNode) under the
// names that app.markup.LazyProvider (kind 1) uses: whether the node is attached, and the local's value at the node.
// There is no node tree here, so the value at a node is the local's default (app.layout.RowCollection.DEFAULT).
package app.ui

open class ComposeState {
    var isAttached = false
}

object NodeLookup {
    fun resolve(state: ComposeState): Any? = app.layout.RowCollection.DEFAULT
}
