// Stand-in for Compose's global snapshot under its shortened name (v1.l): a the global snapshot, c its lock, h the
// apply observers, e(snapshot) advancing it. Nothing applies snapshots here.
package v1

object l {
    val a: Any? = null
    val c = Any()
    var h: List<Any?> = emptyList()

    fun e(snapshot: Any?) = Unit
}
