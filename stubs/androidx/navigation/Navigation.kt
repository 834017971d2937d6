// Stand-in for Jetpack Navigation under its real names (see m5/m5.kt).
package androidx.navigation

typealias NavController = m5.y_2
typealias NavHostController = m5.n0_2
typealias NavBackStackEntry = m5.m_2
typealias NavGraphBuilder = m5.k0_2
typealias NavOptionsBuilder = m5.NavOptions

/** NavType: how an argument is read from its route string. */
sealed class NavType<T>(val name: String) {
    object StringType : NavType<String?>("string")
    object IntType : NavType<Int>("integer")
    object BoolType : NavType<Boolean>("boolean")
    object LongType : NavType<Long>("long")
    object FloatType : NavType<Float>("float")
}

/** NavArgumentBuilder: an argument's type, default and nullability. */
class NavArgumentBuilder {
    var type: NavType<*> = NavType.StringType
    var nullable = false
    var defaultValue: Any? = null
}

class NamedNavArgument(val name: String, val argument: NavArgumentBuilder)

fun navArgument(name: String, builder: NavArgumentBuilder.() -> Unit) = NamedNavArgument(name, NavArgumentBuilder().apply(builder))
