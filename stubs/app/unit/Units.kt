// Stand-in for Compose's unit classes under the names that app.ui2.ContentLambda (kind 0) uses: Constraints
// (u3.a_2), Dp (app.units.Dp) and the constraint helper that keeps a size within the constraints' height.
package app.unit

typealias Constraints = u3.a_2

typealias Dp = app.units.Dp

object ConstraintFunctions {
    /** constrainHeight: [height] kept between the packed constraints' smallest and largest height. */
    @JvmStatic
    fun constrain(height: Int, constraints: Long): Int =
        height.coerceIn(((constraints shr 32) and 0xFFFF).toInt(), ((constraints shr 48) and 0xFFFF).toInt())
}
