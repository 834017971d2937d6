// Stand-in for Compose's Modifier.Node under its shortened name: c is the node itself (node), m and n its
// parent and child in the modifier chain, i its kind set, l_2 the kind set of it and its children, v_3
// whether it is attached. No layout builds chains here, so a node stands alone.
package x1

open class p_2 {
    @JvmField var c: p_2 = this
    @JvmField var m: p_2? = null
    @JvmField var n: p_2? = null
    @JvmField var i: Int = 0
    @JvmField var l_2: Int = 0
    @JvmField var v_3: Boolean = false
}
