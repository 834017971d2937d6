// Stand-in for a snapshot state read by app.coroutines.ResumableLambda kind 22 (a produceState-like collection).
package app.closures

interface SyncRunner {
    val value: Any?
}
