// Stand-in for Compose's MeasureScope under its shortened name: a density (dp to pixels) and layout (X), which
// gives the measured size and the placement block that a layout node keeps; nothing is laid out here.
package v2

interface w0_2 : u3.c_2 {
    /** layout(width, height): the size reported to the parent and how the children are placed. */
    class Result(@JvmField val width: Int, @JvmField val height: Int, @JvmField val placement: Any)

    /** roundToPx: a dp value in whole pixels (taken as a Number, apart from the density's Dp.roundToPx) */
    fun roundToPx(dp: Number): Int = I(dp.toFloat())

    companion object {
        @JvmStatic
        fun X(scope: w0_2, width: Int, height: Int, placement: Any): Result = Result(width, height, placement)

        /** layout with no alignment lines, as app.ui2.ContentLambda calls it */
        @JvmStatic
        fun layoutDefault(scope: w0_2, width: Int, height: Int, placement: Any): Result = X(scope, width, height, placement)
    }
}
