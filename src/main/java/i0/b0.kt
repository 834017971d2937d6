/*
 * Keeps AuthScreen's callbacks, view model and flags, so that invoking it with a composer composes
 * AuthScreen again with the same arguments.
 */
package i0

import app.account.ui.AccountViewModel
import app.account.ui.AuthScreenKt

/** AuthScreen composed again with the same arguments. */
class b0(
    private val onCancel: Function0<*>, private val onSignedIn: Function0<*>?, private val viewModel: AccountViewModel?,
    private val changed: Int, private val defaults: Int,
) : (Any?, Any?) -> Unit {
    /**
     * The changed flags go on with their lowest bit set; the defaults go on unchanged.
     */
    override fun invoke(composer: Any?, ignored: Any?) =
        AuthScreenKt.AuthScreen(onCancel, onSignedIn, viewModel, composer as h1.o_2, h1.i_2.I(changed or 1), defaults)
}
