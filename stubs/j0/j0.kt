// Stand-in for Compose foundation's BringIntoViewRequester under its shortened names: c_2 the
// requester, d_2.a the modifier that ties it to an item. Nothing scrolls here (no layout).
package j0

/** BringIntoViewRequester */
open class c_2 {
    /** Brings the item into view: nothing scrolls here. */
    open suspend fun bringIntoView() {}

    /** Brings a rectangle of the item into view. */
    open suspend fun a(rect: d2.c_2?) = bringIntoView()
}

object d_2 {
    /** Modifier.bringIntoViewRequester */
    @JvmStatic
    fun a(modifier: app.ui.modifier.Modifier, requester: c_2): x1.q_2 = modifier.d(x1.Plain("bringIntoViewRequester", requester))

    /** Modifier.bringIntoViewResponder on the empty modifier: the responder is kept (nothing scrolls). */
    @JvmStatic
    fun b(responder: f_2): x1.q_2 = x1.n_2.b.d(x1.Plain("bringIntoViewResponder", responder))
}

/** BringIntoViewResponder: the rect that the parent shows for a child's rect (L), and the request to bring it into view (D); nothing scrolls. */
interface f_2 {
    fun L(rect: d2.c_2): d2.c_2
    fun D(request: h_2, continuation: a0.t_2): Any
}

/** The child's request handed to a BringIntoViewResponder. */
interface h_2

