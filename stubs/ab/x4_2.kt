// Stand-in for a Compose internal's coroutine body under its shortened name (ab.x4_2), which
// CollectorLambda kind 10 runs in a coroutineScope over a v0.j_2; nothing is laid out, so it has nothing to do.
package ab

import kotlinx.coroutines.CoroutineScope

class x4_2(@JvmField val kind: Int, @JvmField val target: v0.j_2, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
