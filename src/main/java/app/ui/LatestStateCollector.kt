package app.ui

import app.profile.ui.CacheController
import app.profile.ui.CatalogSelectionLoader
import app.stream.ui.StreamErrorFilterCoroutine
import app.stream.ui.StreamScreenViewModel
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import kotlin.coroutines.Continuation

/**
 * A screen's collectLatest body, by kind: 0 = the profile screen's handler of each selection state
 * (SelectionCollector): a picked catalog background loads while the picker is open
 * (CatalogSelectionLoader); 13 = the stream screen's: when some source chip failed, the failed
 * chips are dropped after a delay (StreamErrorFilterCoroutine mode 1).
 */
class LatestStateCollector(private val kind: Int, private val viewModel: Any, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    constructor(viewModel: CacheController, completion: Continuation<*>?) : this(0, viewModel, completion)

    override suspend fun invoke(value: Any?) = when (kind) {
        13 -> if (value == true) StreamErrorFilterCoroutine(viewModel as StreamScreenViewModel, 1).run() else Unit
        else -> CatalogSelectionLoader(value as ProfileBackgroundSelection?, viewModel as CacheController).run()
    }
}
