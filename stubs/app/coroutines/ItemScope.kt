// Stand-in for Compose foundation's ScrollScope under the name that app.ui.SyncCoroutine kind 1 gives it (the
// receiver of a scroll block): the one scroll scope stand-in, a0.o2_2.
package app.coroutines

typealias ItemScope = a0.o2_2
