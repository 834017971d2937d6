// Stand-in for Compose's LazyListState under a copied name (g0.e0_2): the list whose shown rows home3's
// HomeSuspendLambda (kind 5) watches.
package app.lists

typealias CachedRatings = g0.e0_2
