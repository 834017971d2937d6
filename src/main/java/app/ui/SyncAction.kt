/*
 * Keeps the account header's arguments, so that invoking it with a composer composes
 * AuthScreenKt.AccountHeader again with the same values.
 */
package app.ui

import app.account.ui.AuthScreenKt
import com.sysalin.tv.domain.model.AuthState

/** AuthScreenKt.AccountHeader composed again with the same arguments. */
class SyncAction(
    private val modifier: x1.q_2, private val connected: Boolean, private val account: AuthState.FullAccount?, private val emailMode: Boolean,
    private val changed: Int,
) : (Any?, Any?) -> Unit {
    /**
     * The stored changed value gets its lowest bit set before h1.i_2.I takes it, and the second
     * argument is ignored.
     */
    override fun invoke(composer: Any?, ignored: Any?) =
        AuthScreenKt.AccountHeader(modifier, connected, account, emailMode, composer as h1.o_2, h1.i_2.I(changed or 1))
}
