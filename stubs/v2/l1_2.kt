// Stand-in for Compose's Placeable: a measured child that a layout's placement block places.
// Nothing is measured here, so a placeable only stands for its child and the size it was given (c, e).
package v2

abstract class l1_2 {
    /** width */
    @JvmField var c: Int = 0

    /** height */
    @JvmField var e: Int = 0

    val width: Int get() = c

    val height: Int get() = e
}
