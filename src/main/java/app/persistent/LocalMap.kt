package app.persistent

/** A persistent map of composition locals; EMPTY holds none (app.state.Shared, DefaultHolder). */
class LocalMap private constructor(val entries: Map<Any, Any?>) {
    companion object {
        @JvmField val EMPTY = LocalMap(emptyMap())
    }
}
