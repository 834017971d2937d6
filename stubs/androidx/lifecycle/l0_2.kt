// Stand-in for the lifecycle's block that runs while a state is reached (whenStateAtLeast), under the obfuscated
// name that app.coroutines.ResumableLambda kind 7 builds: the lifecycle here is always started, so it runs the block.
package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class l0_2(val lifecycle: q_2, val scope: CoroutineScope, val block: Function2<*, *, *>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(inner: CoroutineScope): Any? = (block as suspend (Any?) -> Any?).invoke(scope)
}
