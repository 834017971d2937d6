package app.navhost

object NavHostViews {
    /** The nav host over [navController]: its content slot is composed. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun navHost(navController: m5.n0_2, content: r1.s_2, composer: h1.o_2?, changed: Int) {
        x1.Slots.plain(content, composer as androidx.compose.runtime.Composer?)
    }
}
