package app.library.ui

/**
 * Lets content spill past the parent by paddingDp on each side. It measures wider, reports the
 * parent's width and shifts left by the padding on one side.
 */
class PaddedLayout(val paddingDp: Float) : (v2.w0_2, v2.t0_2, u3.a_2) -> Any {
    override fun invoke(layout: v2.w0_2, measurable: v2.t0_2, constraints: u3.a_2): Any {
        // Padding on both sides; the width is widened by it and the content is shifted left by half of it
        val totalPaddingPx = layout.I(paddingDp) * 2

        // The min and max widths both grow by the total. If layout.I gives 24, the content may be
        // up to 48 px wider.
        val adjustedConstraints = u3.a_2.a(
            u3.a_2.j(constraints.a) + totalPaddingPx,
            constraints.a,
            u3.a_2.h(constraints.a) + totalPaddingPx,
            0,
            0,
            12
        )

        val placeable = measurable.J(adjustedConstraints)
        // The reported width drops the added padding again, so the parent sees the width it
        // offered.
        return v2.w0_2.X(
            layout,
            placeable.c - totalPaddingPx,
            placeable.e,
            DispatchLambda(totalPaddingPx, 0, placeable)
        )
    }
}
