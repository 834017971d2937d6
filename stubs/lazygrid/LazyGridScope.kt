// Stand-in for Compose's LazyGridScope under the copied name that home's grid content uses (see h0.i_2).
package lazygrid

typealias LazyGridScope = h0.i_2
