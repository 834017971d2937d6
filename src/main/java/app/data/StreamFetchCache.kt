package app.data

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.PluginContentRef
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** The stream repository under the name that the first commit's StreamFetchFlow gives it. */
typealias AddonRepository = app.streams.AddonStreamRepository

/** A stream fetch's key (StreamFetchFlow): the addons' revision, the type, the title, the episode and the sources' key. */
data class EpisodeIndex(val revision: Int, val type: String, val videoId: String, val season: Int?, val episode: Int?, val cacheKey: String)

/** The load behind a fetch, as TransformWhileLambda takes it. */
typealias LoadOptions = StreamFilter

/** The load that StreamFetchFlow hands to the cache: the sources' answers for the title, a restricted fetch's source alone. */
class StreamFilter(
    private val repository: AddonRepository,
    private val type: String,
    private val videoId: String,
    private val season: Int?,
    private val episode: Int?,
    private val serverVideo: Boolean,
    val candidate: app.streams.AddonStreamRepository.StreamCandidate,
    val contentRef: PluginContentRef?,
    private val scraperId: String?,
    private val repositoryId: String?,
    private val restrict: Boolean,
    val forceRefresh: Boolean,
) {
    fun load(): Flow<LoadResult<List<AddonStreams>>> =
        repository.loadStreams(type, videoId, season, episode, repositoryId.takeIf { restrict }, scraperId.takeIf { restrict }, serverVideo)
}

/**
 * The stream fetches, one per [EpisodeIndex] (the first commit's StreamFetchFlow and TransformWhileLambda): a fetch
 * under way is shared by every screen that asks, and its answers are kept; an error is not, and forceRefresh loads again.
 */
class HomeUiState {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val fetches = ConcurrentHashMap<EpisodeIndex, Fetch>()

    /** A fetch's answers so far: [version] grows with each; [done] once the load ended. */
    data class Step(val version: Long, val result: LoadResult<*>, val done: Boolean)

    class Fetch(val updates: MutableStateFlow<Step>)

    fun getOrLoad(index: EpisodeIndex, forceRefresh: Boolean, options: LoadOptions): Flow<Any?> =
        flow { TransformWhileLambda(this@HomeUiState, index, forceRefresh, options).invoke(this) }

    companion object {
        fun prepareSource(source: HomeUiState, target: EpisodeIndex, forceRefresh: Boolean, options: LoadOptions): Fetch =
            source.fetches.compute(target) { _, kept ->
                val last = kept?.updates?.value
                if (kept != null && !forceRefresh && !(last!!.done && last.result is MetaError)) return@compute kept
                val fetch = Fetch(MutableStateFlow(Step(0, MetaLoading, false)))
                source.scope.launch {
                    var step = fetch.updates.value
                    try {
                        options.load().collect { step = Step(step.version + 1, it, false); fetch.updates.value = step }
                    } catch (e: Exception) {
                        step = Step(step.version + 1, MetaError(e.message ?: e.toString()), false)
                    }
                    fetch.updates.value = step.copy(done = true)
                }
                fetch
            }!!
    }
}

/** TransformWhileLambda's step: passes each answer newer than the last one passed ([lastSeen]) and ends with the fetch. */
class TrackingWhileStep(private val lastSeen: Ref.LongRef, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (FlowCollector<Any?>, Any?) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?): Boolean {
        val step = value as HomeUiState.Step
        if (step.version > lastSeen.element) {
            lastSeen.element = step.version
            collector.emit(step.result)
        }
        return !step.done
    }
}
