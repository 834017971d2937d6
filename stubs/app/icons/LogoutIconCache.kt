// Stand-in for the material icons' cache of Icons.AutoMirrored.Filled.Logout: the built vector, kept
// once built (app.account.ui.ScreenLambda builds it).
package app.icons

object LogoutIconCache {
    @JvmField var icon: k2.e_2? = null
}
