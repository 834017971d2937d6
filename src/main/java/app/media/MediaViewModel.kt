package app.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The media sources that FlowCollectorAction follows and the latest value of each (0 repository, 1 settings, 2 local data). */
class MediaViewModel(val repository: Repository, val settings: Settings) {
    class Repository(val changes: Flow<Any?>)
    class Settings(val updates: Flow<Any?>, val localData: Flow<Any?>)

    val latest = arrayOfNulls<Any?>(3)
}

/** Keeps each value of source kind as the view model's latest. */
class MediaFlowCollector(private val viewModel: MediaViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.latest[kind] = value
    }
}
