package sync

import data.sync.AddonDescriptor

/** The sync services by name, as a confirmation titles them (app.ui5.ComposeLambda kind 7: Simkl). */
object SyncProviders {
    @JvmField
    val simkl = AddonDescriptor.SIMKL
}

/** A sync service's confirmation, which its title lambda (ComposeLambda kind 7) receives. */
class SyncConfirmation
