// Stand-in for Compose's LazyListState under the app's copied name in package lazy: g0.e0_2 is it.
package lazy

interface LazyListState
