package app.ui5

import app.ui.ZeroFloatInterpolator

/** Bring-into-view specs: None keeps lists still when an item takes focus. */
object FocusIndications {
    @JvmField
    val None: a0.e_2 = ZeroFloatInterpolator()
}
