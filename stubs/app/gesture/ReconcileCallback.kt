// Stand-in for a pointer-input handler under the name app.coroutines.ResumableLambda kind 16 gives it.
package app.gesture

interface ReconcileCallback
