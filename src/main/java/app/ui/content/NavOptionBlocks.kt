package app.ui.content

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation option blocks picked by kind. Kind 4 moves between the sidebar's sections: the back
 * stack keeps only the start destination under the section, one entry per section.
 */
class NavOptionBlocks(val navController: m5.n0_2, val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            4 -> {
                navController.graph?.let { options.popUpTo(it.startDestination) { saveState = true } }
                options.launchSingleTop = true
                options.restoreState = true
            }
            // Home in place of a screen that is off (StateBranchCoroutine's discover route): nothing above the start stays.
            3 -> {
                navController.graph?.let { options.popUpTo(it.startDestination) }
                options.launchSingleTop = true
            }
            else -> error("NavOptionBlocks kind $kind is not in the build")
        }
    }
}
