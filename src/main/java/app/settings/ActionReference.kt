package app.settings

import app.addons.ui.AddonRepositoryHolder

/** A bound action over a view model: kind 17 closes the addon manager's QR panel (DispatchingLambda kind 26). */
class ActionReference(private val receiver: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 17) (receiver as AddonRepositoryHolder).stopQrMode()
    }
}
