// Stand-in for Compose's LazyListState under a copied name (g0.e0_2).
package lists

typealias ListPosition = g0.e0_2
