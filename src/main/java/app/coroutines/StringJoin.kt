package app.coroutines

/** An id under its source's prefix: 12 with "simkl:" gives "simkl:12" (DispatchLambda kind 28). */
object StringJoin {
    fun prefixed(value: Long, prefix: String): String = prefix + value
}
