package app.effects

/** A disposable effect's result that runs its cleanup when the effect leaves (kind 2: the zoom listeners' removal). */
class DisposableResult(private val cleanup: Function0<*>, private val kind: Int) : h1.c0_2 {
    override fun dispose() {
        cleanup()
    }
}
