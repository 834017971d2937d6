// Stand-in for a Compose library's content slot under a copied name (t0.c_2 under its shortened one): the composable content
// that app.ui.ReceiptPayload kind 10 shows after its box's children, handed an action over the box's state.
package app.slots

interface ContentSlot : t0.c_2 {
    fun show(action: Function0<*>, composer: h1.o_2, changed: Int) = b(action, composer, changed)
}
