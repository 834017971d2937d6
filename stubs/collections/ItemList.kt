// Stand-in for Compose's MutableVector under a copied name (collections.ItemList): a growable list
// (app.coroutines.DispatchLambda kind 0 removes a listener from one).
package collections

class ItemList : ArrayList<Any?>()
