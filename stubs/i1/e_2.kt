// Stand-in for Compose's MutableVector under its shortened name: i is its size, b adds, k removes at an
// index (and returns what it removed), d inserts a list at an index.
package i1

class e_2(initial: Array<*>) {
    private val items = ArrayList<Any?>()

    @JvmField var i: Int = 0

    fun b(item: Any?): Boolean = items.add(item).also { i = items.size }

    fun k(index: Int): Any? = items.removeAt(index).also { i = items.size }

    fun d(index: Int, list: List<*>): Boolean = items.addAll(index, list).also { i = items.size }
}
