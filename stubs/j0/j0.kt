// Stand-in for Compose foundation's BringIntoViewRequester under its shortened names: c_2 the
// requester, d_2.a the modifier that ties it to an item. Nothing scrolls here (no layout).
package j0

/** BringIntoViewRequester */
open class c_2 {
    /** Brings the item into view: nothing scrolls here. */
    open suspend fun bringIntoView() {}
}

object d_2 {
    /** Modifier.bringIntoViewRequester */
    @JvmStatic
    fun a(modifier: app.ui.modifier.Modifier, requester: c_2): x1.q_2 = modifier.d(x1.Plain("bringIntoViewRequester", requester))
}
