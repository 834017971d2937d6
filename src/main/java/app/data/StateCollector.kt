package app.data

import kotlin.coroutines.Continuation

/** app.coroutines.ResumableLambda kind 17's collector of a title's detail state: no file says more, so it keeps the latest. */
class StateCollector(val viewModel: app.ui.MetaDetailsViewModel, completion: Continuation<*>?, val kind: Int) : suspend (Any?) -> Unit {
    var latest: Any? = null

    override suspend fun invoke(value: Any?) {
        latest = value
    }
}
