// Stand-ins for a Compose node that follows its interaction source (m0.z0: a.a, the source's
// interactions) with a collector (m0.y0) that keeps what it tracks in a t.i0_2.
package m0

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class z0 {
    class Source {
        @JvmField val a: Flow<Any?> = MutableSharedFlow()
    }

    @JvmField val a = Source()
}

class y0(@JvmField val tracked: t.i0_2, @JvmField val owner: z0) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        tracked.items += value
    }
}
