// Stand-ins for Compose's lazy list item provider pieces (the scroll position's nearest range, the key index map and
// the items) under the names app.ui.LambdaDispatcher3 kind 8 gives them.
package lazylist

class CatalogRowHolder(val scrollPosition: ScrollPosition) {
    class ScrollPosition(val nearestRange: androidx.compose.runtime.State<IntRange>)
}

interface ItemProvider

class LayoutItems(val holder: CatalogRowHolder, val provider: ItemProvider, val keyIndexMap: layout.KeyIndexMap)
