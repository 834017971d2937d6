// Stand-in for the value reader (wd.q_2) that the last kind of CollectorLambda follows with snapshotFlow: y.p1_2's value.
package wd

class q_2(@JvmField val state: y.p1_2, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}
