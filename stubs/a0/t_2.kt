// Stand-in for Compose foundation's continuation of a bring-into-view request (j0.f_2.D); nothing scrolls, so nothing resumes it.
// Under the same shortened name, the block that CollectorLambda's last kind runs at each new value (kind 28); nothing follows here.
package a0

open class t_2() : suspend (Any?) -> Unit {
    constructor(kind: Int, target: Any?, completion: Any?) : this()

    override suspend fun invoke(value: Any?) = Unit
}
