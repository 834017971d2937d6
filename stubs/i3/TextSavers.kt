// Stand-in for Compose's text values as their savers see them under shortened names: the annotated
// string (g_2: text e, annotations c), one annotation's range (e_2), a link's url (l) and a clickable
// link (k_2) with their styles (b), a text range (q0_2, packed), and the savers themselves (f0_2).
// Nothing here outlives the process, so a saver keeps a value as it is or as its packed long.
package i3

data class g_2(@JvmField val e: String, @JvmField val c: List<e_2>? = null)

data class e_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: String = "")

data class l(@JvmField val a: String, @JvmField val b: Any? = null)

data class k_2(@JvmField val a: String, @JvmField val b: Any? = null)

data class q0_2(@JvmField val a: Long) {
    companion object {
        /** The range's start from its packed form. */
        @JvmStatic
        fun e(packed: Long): Int = (packed shr 32).toInt()
    }
}

object f0_2 {
    private val kept = o.x_2({ it }, { it })

    /** the annotations of an annotated string */
    @JvmField val a = kept

    /** one annotation's range */
    @JvmField val b = kept

    /** a link's styles */
    @JvmField val i = kept

    /** a colour, as its packed long */
    @JvmField val p = o.x_2({ (it as e2.z_2).a }, { e2.z_2(it as Long) })

    /** an offset, as its packed long */
    @JvmField val x = o.x_2({ (it as d2.b_2).a }, { d2.b_2(it as Long) })

    /** a text unit, as its packed long */
    @JvmField val v = o.x_2({ (it as u3.p_2).a }, { u3.p_2(it as Long) })

    /** a text unit's type, as its packed long */
    @JvmField val w = o.x_2({ (it as u3.q_2).a }, { u3.q_2(it as Long) })

    /** save(value, saver, scope): the value as [saver] saves it, false for no value. */
    @JvmStatic
    fun a(value: Any?, saver: o.x_2, scope: u1.a_2): Any = value?.let { saver.d(it) } ?: false
}
