// Stand-in for a persistent set under its shortened name (p1.b_2): b adds, c removes, each giving a new set.
package p1

class b_2(val items: Set<Any?> = emptySet()) {
    fun b(item: Any?) = b_2(items + item)

    fun c(item: Any?) = b_2(items - item)
}
