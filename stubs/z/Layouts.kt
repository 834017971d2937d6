// Stand-in for a Compose foundation layout (z.f_2: a and b) and its state (z.c_2) under shortened names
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
