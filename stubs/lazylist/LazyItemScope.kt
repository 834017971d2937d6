// Stand-in for Compose's LazyItemScope under the copied name that a row list's item content uses (AccountItem):
// the one lazy item scope (g0.c_2).
package lazylist

typealias LazyItemScope = g0.c_2
