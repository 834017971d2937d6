// Stands for the lifecycle library's CreationExtras: values that a view model factory reads, by
// key; Empty holds none.
package androidx.lifecycle.viewmodel

abstract class CreationExtras(initial: Map<Any, Any?>) {
    @JvmField val map: MutableMap<Any, Any?> = LinkedHashMap(initial)

    operator fun get(key: Any): Any? = map[key]

    companion object {
        @JvmField val Empty: CreationExtras = h5.a_2.b
    }
}
