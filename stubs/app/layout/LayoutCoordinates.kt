// Stand-in for a lazy layout's interval content under a copied name: its delegate resolves an
// item index to what the layout keeps for that item.
package app.layout

fun interface IndexResolver {
    fun resolve(index: Int): Any?
}

class LayoutCoordinates(@JvmField val delegate: IndexResolver)
