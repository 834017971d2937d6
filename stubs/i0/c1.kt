// Stand-in for Compose's saveable state holder under its shortened name: the states its entries
// saved, by key (e: saveAll). Nothing outlives the process here, so it only keeps them.
package i0

class c1 {
    @JvmField
    val saved = LinkedHashMap<Any, Map<String, List<Any?>>>()

    fun e(): Map<Any, Map<String, List<Any?>>> = saved
}
