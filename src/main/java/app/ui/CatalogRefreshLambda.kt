/*
 * Key handler that acts only when p2.d_2.c gives 2. The p2.a_2.f key runs onSelect if
 * selectEnabled, and the p2.a_2.g key is consumed when backEnabled.
 */
package app.ui

class CatalogRefreshLambda(val selectEnabled: Boolean, val onSelect: () -> Unit, val backEnabled: Boolean, val consumeLongPress: Boolean, val onLongPress: () -> Unit) : Function1<p2.b_2, Boolean> {
    override fun invoke(wrapped: p2.b_2): Boolean {
        val keyEvent = wrapped.a
        var handled = false
        if (p2.d_2.c(keyEvent) == 2) {
            val keyCode = p2.d_2.a(keyEvent.keyCode)
            if (p2.a_2.a(keyCode, p2.a_2.f)) {
                if (selectEnabled) {
                    onSelect()
                    handled = true
                }
            } else if (p2.a_2.a(keyCode, p2.a_2.g) && backEnabled) {
                // consumeLongPress suppresses only the callback; the key is still reported as
                // handled.
                if (!consumeLongPress) {
                    onLongPress()
                }
                handled = true
            }
        }
        return handled
    }
}
