// Stand-in for Compose's LazyListState under the app's copied name (app.support): the lazy list
// state g0.e0_2 (androidx.compose.foundation.lazy.LazyListState).
package app.support

typealias LazyListState = g0.e0_2
