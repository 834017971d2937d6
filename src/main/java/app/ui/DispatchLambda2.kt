package app.ui

import androidx.compose.runtime.MutableState
import app.bellebex.BellebexAuthMode
import android.content.Context
import app.bellebex.BellebexProvider
import com.manitux.nuviotv.R

/**
 * Click actions that [kind] picks. 26: a debrid service's row opens its key dialog (first the
 * service, second the key dialog's shown state, third the device-code sign-in's). 24: a profile pick that failed
 * (LazyScreenLambda kind 4): the error state gets the generic error's text and the failure action runs (first the
 * error state, second the action, third the context).
 */
class DispatchLambda2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    /** The kind-first form that LazyScreenLambda builds. */
    constructor(kind: Int, first: Any?, second: Any?, third: Context) : this(first, second, third as Any?, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            26 -> {
                val provider = first as BellebexProvider
                val shown = if (provider.authMode == BellebexAuthMode.DeviceCode) third else second
                (shown as MutableState<Boolean>).value = true
            }
            24 -> {
                (first as MutableState<Any?>).value = (third as Context).getString(R.string.error_generic)
                (second as Function0<*>).invoke()
            }
        }
    }
}
