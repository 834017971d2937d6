package app.navigation

/** The back stack's routes that StateBranchCoroutine keeps (kind 17) and opens again over the detail screen (kind 16). */
object NavigationRoutes {
    /** The kept routes, in order. */
    fun routesToRestore(saved: List<*>): List<String> = saved.filterIsInstance<String>()

    /** An entry's route: its destination's. */
    fun routeOf(entry: m5.m_2): String? = entry.destination.route
}
