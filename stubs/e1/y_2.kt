// Stand-in for Material's LocalContentColor under its shortened name: the one stand-in, y5.e0_2.a.
package e1

object y_2 {
    @JvmField val a = y5.e0_2.a
}
