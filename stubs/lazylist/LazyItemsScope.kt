// Stand-in for Compose's LazyListScope under a copied name, joined to the one lazy-list stand-in (g0.h_2).
package lazylist

typealias LazyItemsScope = g0.h_2
