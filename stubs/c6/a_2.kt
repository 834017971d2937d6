// Stand-in for material icons under a shortened name (the collection editor's add and remove buttons).
package c6

object a_2 {
    /** Add */
    @JvmStatic fun g() = k2.e_2("Filled.Add")

    /** Close (remove) */
    @JvmStatic fun i() = k2.e_2("Filled.Close")
}
