// Stand-in for Compose's LazyListState under the name app.coroutines.ResumableLambda kind 11 gives it: g0.e0_2.
package app.lists

typealias LazyListState = g0.e0_2
