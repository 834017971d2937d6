// Stand-ins for Compose foundation's text field internals under their shortened names, as app.ui.ClosureDispatcher
// kind 17 (a copy of the field's node update) reads and fills them: the field's state (r_2, b_2) and its layout (a, with
// its x and y), and the node (u_2) whose slots it sets. Fields only.
package v0

open class TextFieldLayout(@JvmField val x: Any?, @JvmField val y: Any?)

interface r_2 {
    val a: TextFieldLayout?
}

class b_2(override val a: TextFieldLayout?) : r_2 {
    var c: Any? = null
}

class u_2() {
    constructor(view: Any?, config: Any?, handler: Any?) : this()

    @JvmField var h: n3.z_2? = null
    @JvmField var i: n3.l? = null
    @JvmField var c: a0.k_2? = null
    @JvmField var d: Function1<*, *>? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: y2.v2_2? = null
}
