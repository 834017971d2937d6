// Stand-in for Compose's Measurable under its shortened name: the intrinsic sizes (v, G, a, D) that
// compiled measure blocks ask of it, and measure (J). Nothing measures here, and nothing in the build makes one.
package v2

interface t0_2 {
    /** parentData: what the child's modifiers set for its parent (a layout id); none here */
    fun p(): Any? = null

    fun v(size: Int): Int
    fun G(size: Int): Int
    fun a(size: Int): Int
    fun D(size: Int): Int

    /** measure: the child measured within the constraints */
    fun J(constraints: u3.a_2): l1_2

    fun measure(constraints: u3.a_2): l1_2 = J(constraints)
}
