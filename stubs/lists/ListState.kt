// Stand-in for Compose's LazyListState under the audio dialog's copied name (g0.e0_2).
package lists

typealias ListState = g0.e0_2
