// Stand-in for Compose's DelegatingNode under its shortened name: x is its first delegate (each delegate's
// n is the next one).
package x2

open class n_2 : x1.p_2() {
    @JvmField var x: x1.p_2? = null
}

/** DrawModifierNode: a node that draws (only its type is used). */
open class k_2 : x1.p_2()
