/*
 * Keeps saved watch progress in step with the home screen and settles card focus after a short
 * pause. As in the other constructor-split class, syncProgress reads only the fields set by the
 * first constructor and focusAfterDelay only those set by the second. syncProgress stops when the
 * sync generation has moved on. It then writes updates and removals, ignoring their failures.
 * Last, it caches the incoming entries that have display data and appear in the continue-watching
 * or upcoming lists.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cards.HomeCard
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.delay
import repository.WatchProgressRepositoryImpl

class WatchProgressSyncLambda {
    private lateinit var host: HomeViewModel
    private var expectedVersion: Int = 0
    private lateinit var updates: ArrayList<WatchProgress>
    private lateinit var removals: ArrayList<String>
    private lateinit var progressList: ArrayList<WatchProgress>

    private lateinit var item: RowFocusState
    private lateinit var card: HomeCard
    private lateinit var contentId: String
    private lateinit var playerState: MutableIntState
    private lateinit var playingFlow: MutableState<Boolean>
    private lateinit var onFocusStart: MutableState<() -> Unit>
    private lateinit var onPreview: MutableState<(MetaPreview) -> Unit>
    private lateinit var onSettled: MutableState<() -> Unit>
    private lateinit var onCardFocused: MutableState<(FocusedCard) -> Unit>

    constructor(
        host: HomeViewModel,
        expectedVersion: Int,
        updates: ArrayList<WatchProgress>,
        removals: ArrayList<String>,
        progressList: ArrayList<WatchProgress>,
    ) {
        this.host = host
        this.expectedVersion = expectedVersion
        this.updates = updates
        this.removals = removals
        this.progressList = progressList
    }

    constructor(
        item: RowFocusState,
        card: HomeCard,
        contentId: String,
        playerState: MutableIntState,
        playingFlow: MutableState<Boolean>,
        onFocusStart: MutableState<() -> Unit>,
        onPreview: MutableState<(MetaPreview) -> Unit>,
        onSettled: MutableState<() -> Unit>,
        onCardFocused: MutableState<(FocusedCard) -> Unit>,
    ) {
        this.item = item
        this.card = card
        this.contentId = contentId
        this.playerState = playerState
        this.playingFlow = playingFlow
        this.onFocusStart = onFocusStart
        this.onPreview = onPreview
        this.onSettled = onSettled
        this.onCardFocused = onCardFocused
    }

    suspend fun syncProgress() {
        val vm = host
        val flow = vm.uiState
        val repo = vm.watchProgressPreferences
        val removed = removals
        val updated = updates

        // Work started for an older generation is dropped.
        val version = (vm.syncState.generation.value as Number).toInt()
        if (version != expectedVersion) return

        if (updated.isNotEmpty()) {
            // A failed save is swallowed, so removals and caching still run.
            runCatching { repo.saveAll(updated) }
        }
        if (removed.isNotEmpty()) {
            runCatching { repo.removeAll(removed, true) }
        }

        val incoming = progressList
        // An entry is kept if it has any display data; one with a blank name and null poster,
        // backdrop, logo and episode title is dropped.
        val valid = incoming.filter { progress ->
            !progress.name.isBlank() ||
                progress.poster != null ||
                progress.backdrop != null ||
                progress.logo != null ||
                progress.episodeTitle != null
        }
        if (valid.isEmpty()) return

        val state = flow.value
        // Ids come from both continue-watching and upcoming items; items whose id is null add
        // nothing.
        val knownIds = LinkedHashSet<String>()
        for (entry in (state.continueWatchingItems + state.upcomingItems)) {
            val id = when (entry) {
                is InProgressItem -> entry.progress.contentId
                is UpNextItem -> entry.info.contentId
            }
            if (id != null) knownIds.add(id)
        }

        val matched = valid.filter { knownIds.contains(it.contentId) }
        if (matched.isEmpty()) return

        // The cast sits inside runCatching, so a repository of another type fails quietly, as a
        // failed cache call does.
        runCatching { (vm.watchProgressRepository as WatchProgressRepositoryImpl).cacheProgress(matched) }
    }

    suspend fun focusAfterDelay() {
        val p = playingFlow
        val o1 = playerState
        // Nothing happens while playerState is 0 or playback is off.
        if (o1.intValue == 0 || !p.value) return

        onFocusStart.value.invoke()
        // The player state is snapshotted before the wait; for example, if it reads 3 now but 4
        // after the 140 ms delay, the preview and focus callbacks are skipped.
        val e = o1.intValue
        // Only act when focus has stayed on the same item for the whole wait.
        delay(140L)

        if (p.value && o1.intValue == e) {
            val g = item.preview
            // The preview callback runs only when the row has a preview, but onSettled runs either
            // way.
            g?.let { onPreview.value(it) }
            onSettled.value()
            val target = card
            when (target) {
                is ContentCard -> {
                    // Content cards whose id starts with "__placeholder_" settle without reporting
                    // focus; action cards always report it, and spacer cards never do.
                    if (!target.id.startsWith("__placeholder_")) {
                        onCardFocused.value(FocusedCard(contentId, target))
                    }
                }
                is ActionCard -> onCardFocused.value(FocusedCard(contentId, target))
                is SpacerCard -> {}
            }
        }
    }
}
