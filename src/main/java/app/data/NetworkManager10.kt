package app.data

import com.sysalin.tv.domain.model.WatchProgress

/** StreamSourceFlow mode 0's merge: the local progress, with the account's (a later entry wins) while [showRemote] is on. */
class NetworkManager10(private val owner: EmitState, private val unused: Any?) : suspend (Map<String, WatchProgress>, Boolean) -> Any? {
    override suspend fun invoke(local: Map<String, WatchProgress>, showRemote: Boolean): Any? =
        if (!showRemote) local else (local.keys + owner.results.value.keys).associateWith { key ->
            listOfNotNull(local[key], owner.results.value[key]).maxBy { it.lastWatched }
        }
}

/** StreamSourceFlow mode 2's drop of the fetch claims that are not the profile's. */
class IntKeyFilter(private val profileId: Int) : (RemoteProgressWriteKey) -> Boolean {
    override fun invoke(key: RemoteProgressWriteKey): Boolean = key.profileId != profileId
}

/** StreamSourceFlow mode 2's handling of one request: the account's progress of the key is fetched once, then what came is emitted. */
class ComposeCallbackCache(private val unused: Any?, private val owner: EmitState, private val profileId: Int) :
    suspend (kotlinx.coroutines.flow.FlowCollector<Any?>, Pair<String, WatchProgress>) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, request: Pair<String, WatchProgress>) {
        owner.RemoteProgressWriter(request.first, request.second, profileId, RemoteProgressWriteKey(profileId, request.first))
        collector.emit(owner.results.value)
    }
}
