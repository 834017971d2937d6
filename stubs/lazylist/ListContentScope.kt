// Stand-ins for Compose's LazyListScope, LazyListState and LazyListItemInfo under the copied names that
// app.ui.LambdaDispatcher2 uses, joined to the lazy-list stand-in (g0.h_2, g0.e0_2, g0.i_2).
package lazylist

typealias ListContentScope = g0.h_2

typealias ListState = g0.e0_2

typealias MeasuredListItem = g0.i_2

typealias ListItemInfo = g0.i_2
