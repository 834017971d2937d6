package app.ui

import androidx.compose.runtime.MutableState
import app.bellebex.BellebexAuthMode
import android.content.Context
import app.bellebex.BellebexProvider

/**
 * Click actions that [kind] picks. 26: a debrid service's row opens its key dialog (first the
 * service, second the key dialog's shown state, third the device-code sign-in's). 24: a profile pick that failed
 * (LazyScreenLambda kind 4): the first commit's CatalogActionLambda kind 24 (first the error state, second the
 * failure action, third the context).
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
            24 -> CatalogActionLambda(24, first as h1.k1_2<*>, second, third)()
        }
    }
}
