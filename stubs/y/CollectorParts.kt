// Stand-ins for Compose foundation internals under their shortened names that CollectorLambda runs:
// y.p0_2 (kind 19's state), y.k1_2 (kind 20's owner: G, the channel of its requests; B, the pending
// one, y.d2_2, which d() runs after a frame) and y.p1_2 (the state whose value the last kind follows).
package y

import kotlinx.coroutines.channels.Channel

class p0_2

class k1_2 {
    @JvmField var G: Channel<Unit>? = Channel(Channel.CONFLATED)
    @JvmField var B: Any? = null
}

class d2_2 {
    fun d() = Unit
}

class p1_2 {
    @JvmField var value: Any? = null
    /** The count of pending work that app.player2.SuspendTask kind 1 waits on. */
    @JvmField var w_3: Int = 0
}
