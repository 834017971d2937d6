package a0

import app.account.ui.AccountViewModel
import app.state.k1_2

/** The account screen's Back (kind 10): the screen is left, its TV code no longer polled. */
class l(private val viewModel: Any?, private val onBack: Function0<*>, private val exitRequested: k1_2<Boolean>, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        exitRequested.value = true
        (viewModel as AccountViewModel).stopQrLogin()
        onBack()
    }
}
