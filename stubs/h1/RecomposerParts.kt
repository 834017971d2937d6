// Stand-ins for the Compose recomposer's internals under their shortened names (app.coroutines.SlotContent kind 6,
// a copy of runRecomposeAndApplyChanges): n2_2 the recomposer (c its lock, e a stored error, u its state, d the
// running job, y its known compositions, D() the compositions to apply), k2_2 its states, t_2 a composition with its
// slot table (n.n), m2_2 the frame clock's awaiter, b1 the parent context holder, w2_2 a snapshot state observer,
// b2_2 the runtime's error report. This runtime composes without a recomposer, so nothing starts one.
package h1

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

enum class k2_2 { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

class n2_2 {
    val c = Any()
    var e: Throwable? = null
    val u = MutableStateFlow(k2_2.Idle)
    var d: Job? = null
    val y: Any? = null

    fun y(): Any? = null

    fun D(): List<Any?> = emptyList()

    companion object {
        val z = MutableStateFlow<Any?>(p1.b_2())
    }
}

class t_2 {
    val n = SlotTable()

    class SlotTable {
        val n: List<Any?> = emptyList()
    }
}

class m2_2
class b1
class w2_2

object b2_2 {
    @JvmStatic
    fun b(message: String): Nothing = throw IllegalStateException(message)
}
