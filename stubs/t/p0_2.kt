// Stand-in for the collection library's packed set (MutableScatterSet) under its shortened name: a, its groups of eight
// control bytes (a byte below 128 marks an occupied slot), and b, its elements by slot. Made empty: one group of empty
// slots and no elements.
package t

class p0_2<E> {
    @JvmField var a: LongArray = longArrayOf(-9187201950435737472L)
    @JvmField var b: Array<Any?> = arrayOfNulls(0)
}
