package app.flows

import kotlin.coroutines.Continuation

/** combine's transform by [kind]: 3 pairs the two latest values. [arity] is the number of values it takes. */
class CombineLambda(@Suppress("UNUSED_PARAMETER") arity: Int, private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (Any?, Any?) -> Pair<Any?, Any?> {
    override suspend fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = first to second
}
