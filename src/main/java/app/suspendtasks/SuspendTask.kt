package app.suspendtasks

import app.player.PlayerViewModel
import app.player.loadMetaDetails
import kotlinx.coroutines.CoroutineScope

/** The player's start work (app.ui.SuspendTask2 kind 9): kind 5 loads the title's details into the player. */
class SuspendTask(
    private val viewModel: PlayerViewModel,
    private val contentId: String,
    private val contentType: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadMetaDetails(contentType, contentId)
    }
}
