// Stand-in for the material icon Icons.Filled.ArrowDownward under the copied name that
// app.account.ui.ScreenLambda calls: a named vector with no paths.
package app.privavia

object MediaUtils {
    @JvmStatic
    fun arrowDownwardIcon() = k2.e_2("Filled.ArrowDownward")
}
