// Stand-in for Compose's semantics properties (SemanticsProperties) under a shortened name: w is the
// property that app.ui.FloatUpdateLambda reads before scrolling by an offset (its real name is not known).
package f3

import androidx.compose.ui.semantics.SemanticsPropertyKey

object y_2 {
    /** Disabled */
    @JvmField val j = SemanticsPropertyKey<Unit>("Disabled")

    @JvmField val w = SemanticsPropertyKey<Any?>("w")
}
