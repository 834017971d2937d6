// Stand-in for Compose's platform paragraph style under shortened names: its emoji match (j_2), the
// style (x_2: font padding a, emoji match b) and the savers of the value classes (h0_2).
package i3

data class j_2(@JvmField val a: Int)

data class x_2(@JvmField val a: Boolean, @JvmField val b: Int) {
    constructor(emojiMatch: Int, includeFontPadding: Boolean) : this(includeFontPadding, emojiMatch)
}

object h0_2 {
    /** A text motion's linearity, saved as its int. */
    @JvmField
    val e = o.x_2({ (it as t3.r_2).a }, { t3.r_2(it as Int) })

    /** An emoji match, saved as its int. */
    @JvmField
    val b = o.x_2({ (it as j_2).a }, { j_2(it as Int) })
}
