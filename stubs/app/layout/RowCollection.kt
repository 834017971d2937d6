// Stand-in for the default value of the composition local that app.markup.LazyProvider (kind 1) reads at a node.
package app.layout

object RowCollection {
    val DEFAULT = Any()
}
