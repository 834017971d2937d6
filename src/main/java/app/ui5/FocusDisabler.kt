/*
 * Focus-properties callback that makes its target unfocusable.
 */
package app.ui5

private object FocusDisabler : (androidx.compose.ui.focus.FocusPropertiesScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.focus.FocusPropertiesScope) {
        scope.canFocus = false
    }
}
