// Stand-in for Compose's LazyListState under the name app.home.BackgroundSyncLambda kind 2 gives it: g0.e0_2.
package layout

typealias ListState = g0.e0_2
