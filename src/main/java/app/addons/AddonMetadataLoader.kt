package app.addons

import app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Loads the installed addons' metadata (name, logo) for the streams' addon names that the player
 * has not processed yet, and marks each name processed once its addon is known.
 */
class AddonMetadataLoader(private val addonNames: List<String>, private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val installed = viewModel.addonRepository.installedAddons.first()
        for (name in addonNames) {
            val addon = installed.firstOrNull { it.name == name || it.displayName == name } ?: continue
            viewModel.addonMetadata[name] = addon
            viewModel.processedAddons.add(name)
        }
    }
}
