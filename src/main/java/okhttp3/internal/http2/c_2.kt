package okhttp3.internal.http2

import app.account.ui.AccountViewModel
import app.state.k1_2

/** The account screen's primary button: signed in it asks to confirm the sign-out; else a new TV code. */
class c_2(private val connected: Boolean, private val viewModel: AccountViewModel, private val showConfirmDialog: k1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        if (connected) showConfirmDialog.value = true else viewModel.startQrLogin()
    }
}
