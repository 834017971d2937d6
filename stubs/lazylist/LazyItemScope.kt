// Stand-in for Compose's LazyItemScope and LazyListState under the copied names that a row list's item content uses
// (AccountItem): the one lazy item scope (g0.c_2) and list state (g0.e0_2).
package lazylist

typealias LazyItemScope = g0.c_2
typealias LazyListState = g0.e0_2
