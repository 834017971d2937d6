// Stand-in for Compose's LazyListState under the app's copied name (scroll.ListScrollState).
package scroll

typealias ListScrollState = g0.e0_2
