// Stands for the lifecycle library's CreationExtras: values that a view model factory reads, by
// key; Empty holds none.
package androidx.lifecycle.viewmodel

abstract class CreationExtras(initial: Map<Any, Any?>) {
    @JvmField val map: MutableMap<Any, Any?> = LinkedHashMap(initial)

    operator fun get(key: Any): Any? = map[key]

    companion object {
        // Read when asked: h5.a_2 extends this class, so a field here would be set during its own
        // class initialisation.
        val Empty: CreationExtras get() = h5.a_2.b
    }
}
