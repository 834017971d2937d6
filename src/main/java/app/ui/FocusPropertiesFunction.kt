/*
 * Applies fixed focus rules to a FocusPropertySetter when invoked: it sets focusability, can block
 * up and down moves with FocusTarget.blocked, and sets next and previous targets.
 */
package app.ui

import app.focus.FocusPropertySetter
import app.focus.FocusTarget

class FocusPropertiesFunction(
    val canFocus: Boolean,
    val blockUp: Boolean,
    val blockDown: Boolean,
    val useCustomNext: Boolean,
    val customNext: FocusTarget?,
    val customPrevious: FocusTarget?
) : (FocusPropertySetter) -> Unit {
    override fun invoke(scope: FocusPropertySetter) {
        scope.setCanFocus(canFocus)
        if (blockUp) {
            scope.setUp(FocusTarget.blocked)
        }
        if (blockDown) {
            scope.setDown(FocusTarget.blocked)
        }
        // customNext is applied only when useCustomNext is set and it is non-null, while
        // customPrevious needs only to be non-null.
        if (useCustomNext) {
            customNext?.let(scope::setNext)
        }
        customPrevious?.let(scope::setPrevious)
    }
}
