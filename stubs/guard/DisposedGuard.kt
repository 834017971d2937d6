// Stand-in for a disposable owner's disposed flag and its lock under copied names (DispatchLambda kind 8).
package guard

class DisposedGuard {
    val lock = Any()
    var disposed = false
}
