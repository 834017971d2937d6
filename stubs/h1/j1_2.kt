// Stand-in for the Compose runtime's registry of snapshot-flow channels under its shortened names (h1.j1_2, h1.g1_2),
// whose register and notify lambdas app.player.ActionLambda kinds 6 and 7 copy: i, the registrations made (a channel
// with the state it reads); e, the channels by state (one channel, or a t.p0_2 set of several); l_2, the channels that
// an applied change left pending; c, the lock that SwitchingFunction2 kind 10 walks both under, signalling each pending
// channel once. Nothing else here uses it.
package h1

class j1_2 {
    /** The lock that the registry and the pending set are read under. */
    @JvmField val c = Any()
    @JvmField val i = ArrayList<g1_2>()
    @JvmField val e = Registry()
    @JvmField val l_2 = Pending()

    /** The channels by state: d reads a state's entry (null when none is registered). */
    class Registry : t.z0 {
        @JvmField val entries = HashMap<Any?, Any?>()
        fun d(key: Any?): Any? = entries[key]
        override fun slotKeys(): Collection<Any?> = entries.keys
    }

    /** The pending channels: d adds one. */
    class Pending : LinkedHashSet<Any?>(), t.b1 {
        fun d(channel: Any?) = add(channel)
        override fun slotKeys(): Collection<Any?> = this
        override fun e() = clear()
    }
}

/** One registration: a channel and the state that it reads. */
class g1_2(@JvmField val channel: Any?, @JvmField val state: Any?)
