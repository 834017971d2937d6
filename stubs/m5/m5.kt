// Stand-in for Jetpack Navigation under obfuscated names: the graph builder (k0_2) that registers
// destinations by route pattern, back stack entries (m_2) with the arguments parsed from their
// route, and the controller (y_2; NavHostController n0_2) that navigates and pops. Routes are
// patterns such as "detail/{type}/{id}?addon={addon}"; placeholders become string arguments.
package m5

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A destination: its route pattern, declared arguments and content (a composable lambda in either form). */
class Destination(val route: String, val arguments: List<Any?>, val content: Any?, val isDialog: Boolean = false) {
    private val path = route.substringBefore('?').split('/')
    private val query = route.substringAfter('?', "").split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=') to it.substringAfter('=').trim('{', '}') }

    /** The arguments that a concrete route gives this destination, or null when it does not match. */
    fun match(target: String): Bundle? {
        val segments = target.substringBefore('?').split('/')
        if (segments.size != path.size) return null
        val args = Bundle()
        for ((pattern, segment) in path.zip(segments)) {
            if (pattern.startsWith('{') && pattern.endsWith('}')) args.putString(pattern.trim('{', '}'), Uri.decode(segment))
            else if (pattern != segment) return null
        }
        target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.forEach {
            val name = query[it.substringBefore('=')] ?: return@forEach
            args.putString(name, Uri.decode(it.substringAfter('=')))
        }
        // A declared argument of another type than text is read as that type; a missing one takes its default.
        for (declared in arguments.filterIsInstance<androidx.navigation.NamedNavArgument>()) {
            val text = args.getString(declared.name)
            when (declared.argument.type) {
                androidx.navigation.NavType.BoolType -> args.putBoolean(declared.name, text?.toBoolean() ?: declared.argument.defaultValue as Boolean? ?: false)
                androidx.navigation.NavType.IntType -> args.putInt(declared.name, text?.toInt() ?: declared.argument.defaultValue as Int? ?: 0)
                else -> Unit
            }
        }
        return args
    }

    private object Uri {
        fun decode(value: String): String = java.net.URLDecoder.decode(value, "UTF-8")
    }
}

/** NavGraphBuilder */
open class k0_2(val startDestination: String = "", val route: String? = null) {
    val destinations = ArrayList<Destination>()

    fun composable(route: String, arguments: List<Any?> = emptyList(), content: Any?) {
        destinations.add(Destination(route, arguments, content))
    }

    fun dialog(route: String, arguments: List<Any?> = emptyList(), content: Any?) {
        destinations.add(Destination(route, arguments, content, true))
    }
}

/** NavBackStackEntry: also the store of the view models made for its destination, and the lifecycle owner of its content. */
open class m_2(val destination: Destination, val arguments: Bundle?) : androidx.lifecycle.f1_2, androidx.lifecycle.w_2 {
    val id: String = java.util.UUID.randomUUID().toString()
    private val store = androidx.lifecycle.ViewModelStore()

    override fun getViewModelStore() = store
    val route: String get() = destination.route

    /** The entry's lifecycle (p), that the visible-entries observer (n5.o_2) watches. */
    @JvmField val p: androidx.lifecycle.q_2 = androidx.lifecycle.LifecycleRegistry(this)
    override val lifecycle: androidx.lifecycle.q_2 get() = p

    /** arguments */
    fun a(): Bundle? = arguments

    /** destination */
    val e: Destination get() = destination

    /** The entry's default factory: it makes none itself (hiltViewModel makes an entry's view models through the activity's graph). */
    val v: androidx.lifecycle.a1 get() = object : androidx.lifecycle.a1 {}

    val defaultViewModelCreationExtras: h5.c_2 get() = h5.a_2.b

    /** The entry's saved state, starting from its route arguments. */
    val savedStateHandle: androidx.lifecycle.p0_2 by lazy {
        androidx.lifecycle.p0_2(arguments?.keySet()?.associateWith { @Suppress("DEPRECATION") arguments.get(it) } ?: emptyMap<String, Any?>())
    }
}

/** NavOptionsBuilder: popUpTo, launchSingleTop, restoreState. */
open class NavOptions {
    var launchSingleTop = false
    var restoreState = false
    internal var popUpTo: String? = null
    internal var inclusive = false

    fun popUpTo(route: String, block: PopUpTo.() -> Unit = {}) {
        popUpTo = route
        inclusive = PopUpTo().apply(block).inclusive
    }

    class PopUpTo {
        var inclusive = false
        var saveState = false
    }
}

/** OnDestinationChangedListener */
fun interface DestinationListener {
    fun a(controller: y_2, destination: Destination)
}

/** NavController */
open class y_2 {
    var graph: k0_2? = null
        private set
    private val stack = ArrayList<m_2>()

    /** the destination listeners, told of each new current destination */
    @JvmField val r = java.util.concurrent.CopyOnWriteArrayList<DestinationListener>()

    fun removeOnDestinationChangedListener(listener: DestinationListener) {
        r.remove(listener)
    }

    /** the back stack */
    val g: List<m_2> get() = stack
    private val flow = MutableStateFlow<List<m_2>>(emptyList())

    private var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null
    // The entries on the back stack follow the host's lifecycle.
    private val hostObserver = androidx.lifecycle.LifecycleEventObserver { _, _ -> stack.forEach(::follow) }

    val currentBackStack: StateFlow<List<m_2>> get() = flow

    fun setLifecycleOwner(owner: androidx.lifecycle.LifecycleOwner) {
        if (owner === lifecycleOwner) return
        lifecycleOwner?.lifecycle?.removeObserver(hostObserver)
        lifecycleOwner = owner
        owner.lifecycle.addObserver(hostObserver)
    }

    private fun follow(entry: m_2) {
        lifecycleOwner?.let { (entry.p as androidx.lifecycle.LifecycleRegistry).setCurrentState(it.lifecycle.currentState) }
    }

    /** A popped entry is gone for good: its lifecycle is destroyed and its view models are cleared. */
    private fun end(entry: m_2) {
        (entry.p as androidx.lifecycle.LifecycleRegistry).setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED)
        entry.viewModelStore.clear()
    }

    private fun changed() {
        flow.value = stack.toList()
        stack.lastOrNull()?.let { entry -> r.forEach { it.a(this, entry.destination) } }
    }

    val currentBackStackEntry: m_2? get() = stack.lastOrNull()
    val previousBackStackEntry: m_2? get() = stack.getOrNull(stack.size - 2)

    /** Sets the graph and opens its start destination. */
    fun open(graph: k0_2) {
        this.graph = graph
        stack.clear()
        navigate(graph.startDestination)
    }

    fun navigate(route: String, builder: NavOptions.() -> Unit = {}) {
        val options = NavOptions().apply(builder)
        val graph = graph ?: error("no navigation graph set")
        var entry: m_2? = null
        for (destination in graph.destinations) {
            val args = destination.match(route) ?: continue
            entry = m_2(destination, args)
            break
        }
        requireNotNull(entry) { "Navigation destination that matches route $route cannot be found in the navigation graph" }
        options.popUpTo?.let { popBackStack(it, options.inclusive) }
        if (options.launchSingleTop && currentBackStackEntry?.route == entry.route) stack.removeAt(stack.size - 1)
        stack.add(entry)
        follow(entry)
        changed()
    }

    fun popBackStack(): Boolean {
        if (stack.size <= 1) return false
        end(stack.removeAt(stack.size - 1))
        changed()
        return true
    }

    fun popBackStack(route: String, inclusive: Boolean, saveState: Boolean = false): Boolean {
        val index = stack.indexOfLast { it.route == route || it.destination.match(route) != null }
        if (index < 0) return false
        while (stack.size > index + (if (inclusive) 0 else 1)) end(stack.removeAt(stack.size - 1))
        changed()
        return true
    }

    fun navigateUp(): Boolean = popBackStack()

    /** popBackStack */
    fun q(): Boolean = popBackStack()

    /** navigate with an options block */
    @Suppress("UNCHECKED_CAST")
    fun n(route: String, builder: Function1<*, *>) = navigate(route, builder as NavOptions.() -> Unit)

    /** getBackStackEntry */
    fun g(route: String): m_2 = try {
        getBackStackEntry(route)
    } catch (e: IllegalStateException) {
        throw IllegalArgumentException(e.message)
    }

    fun getBackStackEntry(route: String): m_2 =
        stack.lastOrNull { it.route == route || it.destination.match(route) != null } ?: error("No destination with route $route is on the back stack")

    companion object {
        /** navigate with defaults */
        @JvmStatic
        fun p(controller: y_2, route: String, options: Any?, defaults: Int) = controller.navigate(route)

        /** navigate(route) */
        @JvmStatic
        fun p(controller: y_2, route: String) = controller.navigate(route)

        /** popBackStack(route, inclusive) with defaults */
        @JvmStatic
        fun r(controller: y_2, route: String, inclusive: Boolean): Boolean = controller.popBackStack(route, inclusive)
    }
}

/** NavHostController */
open class n0_2 : y_2()
