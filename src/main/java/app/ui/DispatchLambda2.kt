package app.ui

import androidx.compose.runtime.MutableState
import app.bellebex.BellebexAuthMode
import app.bellebex.BellebexProvider

/**
 * Click actions that [kind] picks. 26: a debrid service's row opens its key dialog (first the
 * service, second the key dialog's shown state, third the device-code sign-in's).
 */
class DispatchLambda2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            26 -> {
                val provider = first as BellebexProvider
                val shown = if (provider.authMode == BellebexAuthMode.DeviceCode) third else second
                (shown as MutableState<Boolean>).value = true
            }
        }
    }
}
