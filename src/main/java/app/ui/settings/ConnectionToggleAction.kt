/*
 * Flips one boolean of a captured server connection and sends the new value to the owner's
 * manager. Kind 0 toggles enabled, kind 1 importWatchState, and any other kind useCatalogMetadata.
 * The value comes from the item as captured, so repeated calls on an unchanged item send the same
 * value.
 */
package app.ui.settings

import app.home.BackgroundAdapter
import app.mediaserver.ServerConnection

class ConnectionToggleAction(
    @JvmField val owner: RepositoryStateViewModel,
    @JvmField val item: ServerConnection,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val id = item.id
                val enabled = !item.enabled
                // The second BackgroundAdapter argument differs per branch (4, 2 and 3) and
                // travels with the value.
                owner.manager.updateConnection(id, BackgroundAdapter(enabled, 4))
            }
            1 -> {
                val id = item.id
                val enabled = !item.importWatchState
                owner.manager.updateConnection(id, BackgroundAdapter(enabled, 2))
            }
            else -> {
                val id = item.id
                val enabled = !item.useCatalogMetadata
                owner.manager.updateConnection(id, BackgroundAdapter(enabled, 3))
            }
        }
    }
}
