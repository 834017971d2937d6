// Stand-in for a Compose library composable under its shortened name (r0.m_2.c), handed a renderer (p0.g_2), a style
// (t0.d_2) and a click action (ChangedFlagsDispatcherLarge kind 16). It draws, which this build does not do.
package r0

object m_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun c(renderer: p0.g_2, style: t0.d_2, onClick: Function0<*>, composer: h1.o_2?, changed: Int) {
    }
}
