// Stand-in for the list (t.i0_2) that m0.y0 keeps the interactions it tracks in.
package t

class i0_2 {
    @JvmField val items = ArrayList<Any?>()
}
