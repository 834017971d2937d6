// Stand-in for Compose's text style value classes under shortened names: a text motion's linearity
// (r_2) and the motion itself (s_2: linearity, subpixel positioning), and another int-valued style (e_2).
package t3

data class r_2(@JvmField val a: Int)

data class s_2(@JvmField val a: Int, @JvmField val b: Boolean)

data class e_2(@JvmField val a: Int)
