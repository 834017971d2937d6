// Navigation's names as the app's copies under app.ui3 (see m5/m5.kt): the controller (y_2), the
// host controller (n0_2; ItemTypeLambda, made with a context, is the one that ContextView extends)
// and the back stack entry (m_2, NavBackStackEntry).
package app.ui3

typealias y_2 = m5.y_2
typealias n0_2 = m5.n0_2
typealias m_2 = m5.m_2
typealias NavBackStackEntry = m5.m_2

/** NavHostController(context) */
open class ItemTypeLambda(val context: android.content.Context) : m5.n0_2()

/** NavController.navigate(route) with default options (the defaults mask leaves them out) */
object NavActions {
    @JvmStatic
    fun navigateTo(controller: m5.y_2, route: String, options: String?, defaults: Int) = controller.navigate(route)
}

/** The back stack entry under the name that the dialog host's entry completion uses (SuspendTask2 kind 13). */
typealias BackStackEntry = m5.m_2
