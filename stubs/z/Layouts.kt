// Stand-in for a Compose foundation layout (z.f_2: a and b) and its state (z.c_2) under shortened names, and a labelled item (z.b_2)
// (ChangedFlagsDispatcherLarge kinds 24 and 25). No layout runs: each composes its content.
package z

class c_2

object f_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(state: c_2, modifier: x1.q_2?, content: r1.s_2, composer: h1.o_2?, changed: Int) {
        content.invoke(composer, 0)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun b(modifier: x1.q_2?, state: c_2, content: Function1<*, *>, composer: h1.o_2?, changed: Int, defaults: Int) {
        (content as (c_2) -> Any?)(state)
    }
}

/** A labelled item's anchor (z.d_2, UiLambda kind 23's second value): nothing reads it. */
class d_2

/**
 * A labelled item (z.b_2.a, as UiLambda kind 23 calls it: modifier, label, enabled, scope, content, onClick): the label
 * shows, then the content, and the click is handed on labelled with them.
 */
object b_2 {
    @JvmField
    val a: (x1.q_2?, String, Boolean, Any?, Function3<*, *, *, *>, Function0<*>, Any?, Int) -> Unit =
        { modifier, label, enabled, scope, content, onClick, composer, _ ->
            x1.Slots.clickable(composer as androidx.compose.runtime.Composer?, modifier, onClick, enabled) {
                androidx.tv.material3.Text(label)
                x1.Slots.scoped(content, scope, composer)
            }
        }
}
