// Stand-in for Compose's LazyListState under the copied name that home's grid content uses (see g0.e0_2).
package lazylist

typealias LazyListState = g0.e0_2
