// Stand-in for Compose's lazy layout key-index map over a range, under the name app.ui.LambdaDispatcher3 kind 8 gives it.
package layout

class KeyIndexMap(val range: IntRange, val provider: lazylist.ItemProvider)
