// Stand-in for Compose's LazyItemScope under the copied name that item contents use (see g0.c_2).
package lazylist

typealias ListItemScope = g0.c_2
