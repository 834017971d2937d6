/*
 * Handles a clicked item by checking its type for the mode, then passing the held states and scope
 * to EpisodeStateUpdater.update.
 */
package app.ui

import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import g0.e0_2
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope

class ItemClickLambda(val previewState: e0_2,val coroutineScope: CoroutineScope,val primaryState: r1_2,val secondaryState: r1_2,val mode: Int): Function1<Any, Unit> {override fun invoke(item: Any) {
        when (mode) {
            // A wrong item type throws ClassCastException before the update runs.
            2 -> item as MetaCastMember
            else -> item as MetaPreview
        }
        EpisodeStateUpdater.update(previewState, coroutineScope, primaryState, secondaryState)
    }
}
