// Stand-in for Compose's LazyListState under a copied name (g0.e0_2).
package app.layout

typealias ListState = g0.e0_2
