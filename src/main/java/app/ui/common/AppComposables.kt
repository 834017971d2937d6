package app.ui.common

import androidx.tv.material3.Icon

/** Composable lambdas that the addon screens share (AddonUiConstants wraps them). */
object AppComposables {
    /** a close icon */
    @JvmField
    val closeIcon: (Any?, Any?) -> Unit = { _, _ -> Icon(c6.a_2.i(), null) }
}
