package app.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation option blocks picked by kind. Kind 11 opens "home" once (DeferredToggleAction's Back to home). Kind 28 opens the next player in place of the one on
 * top; kind 29 opens "home" as the only screen: everything up to the old home goes (the first commit's
 * app.library.ui.ValueApplier kind 24 over "home"). The other
 * kinds come with the screens that use them.
 */
class NavHostRouteLambda(val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            11, 28 -> options.launchSingleTop = true
            29 -> app.library.ui.ValueApplier(24, "home")(options)
            else -> error("NavHostRouteLambda kind $kind is not in the build")
        }
    }
}
