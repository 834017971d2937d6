package app.coroutines

/** A test on [values] that [kind] picks. Kind 29: whether the list service of a key is connected (its value is true). */
class LogLinesWriter(private val values: Map<String, Any?>, private val kind: Int) : (String) -> Boolean {
    override fun invoke(key: String): Boolean = when (kind) {
        else -> values[key] == true
    }
}
