package flows

import app.data.MetaLoading

/** What a flow's first() waits for: kinds 7 to 12, a title's meta that is no longer loading (loaded or failed). */
class FirstMatchPredicate(private val arity: Int, private val kind: Int, private val continuation: Any?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean = value !is MetaLoading
}
