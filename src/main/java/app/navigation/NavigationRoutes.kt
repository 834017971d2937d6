package app.navigation

/** The back stack's routes that StateBranchCoroutine keeps (kind 17) and opens again over the detail screen (kind 16). */
object NavigationRoutes {
    /** The kept routes, in order, less the pane's idle start (kind 16 keeps it and opens the others over it). */
    fun routesToRestore(saved: List<*>): List<String> = saved.filterIsInstance<String>().filter { it != "detail_child_idle" }

    /** An entry's route as it was opened: its destination's pattern with the entry's arguments in its placeholders. */
    fun routeOf(entry: m5.m_2): String? = entry.destination.route.replace(Regex("\\{(\\w+)\\}")) {
        @Suppress("DEPRECATION")
        java.net.URLEncoder.encode(entry.arguments?.get(it.groupValues[1])?.toString().orEmpty(), "UTF-8").replace("+", "%20")
    }
}
