package app.home

/** StreamSourceFlow mode 1's change: each local change hands on the store's values as they stand. */
class ChangeDetector : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(change: Any?, values: Any?): Any? = values
}
