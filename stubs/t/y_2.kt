// Stand-in for the collection library's hash map (MutableScatterMap) under its shortened name, as app.player.ModuleFactory
// kind 7 makes one with an initial capacity: a reads a key, b puts one.
package t

class y_2(initialCapacity: Int) : HashMap<Any?, Any?>(initialCapacity) {
    fun a(key: Any?): Any? = get(key)
    fun b(key: Any?, value: Any?) = put(key, value)
}
