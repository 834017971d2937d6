// Stand-in for Compose foundation's scroll block under its shortened name (g0.c0_2): the suspend lambda
// that LazyListState.scroll (e0_2.a) runs with its scroll scope; nothing is laid out, so it scrolls by nothing.
package g0

class c0_2(@JvmField val kind: Int, @JvmField val amount: Int, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) = Unit
}
