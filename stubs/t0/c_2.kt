// Stand-in for a Compose library's content slot under a shortened name: the composable content that app.ui.LambdaDispatcher
// kind 13 shows after its box's children, handed a click action (app.slots.ContentSlot is the same slot under a copied name).
package t0

interface c_2 {
    fun b(action: Function0<*>, composer: h1.o_2, changed: Int)
}
