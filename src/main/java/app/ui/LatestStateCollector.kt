package app.ui

import app.profile.ui.CacheController
import app.profile.ui.CatalogSelectionLoader
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import kotlin.coroutines.Continuation

/**
 * The profile screen's handler of each selection state (SelectionCollector's collectLatest body):
 * a picked catalog background loads while the picker is open (CatalogSelectionLoader).
 */
class LatestStateCollector(private val viewModel: CacheController, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = CatalogSelectionLoader(value as ProfileBackgroundSelection?, viewModel).run()
}
