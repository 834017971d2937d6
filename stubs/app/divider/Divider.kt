// Stand-in for Material's divider defaults (its thickness and padding) and a divider's colour spec under
// the copied names that app.account.ui.ScreenLambda's divider (kind 28) reads.
package app.divider

object DividerDefaults {
    @JvmField val thickness = 1f
    @JvmField val verticalPadding = 8f
}

class DividerSpec(@JvmField val color: Long)
