/*
 * Runs one of three one-shot UI jobs, picked by which constructor built the object. The jobs are:
 * scrolling the season and episode lists to the current item and then moving focus; reloading
 * details while a positive id is held; or fetching a watch-party preview by code and showing
 * either the preview or an error. Each constructor sets the variant and only its own group of
 * fields, and invoke dispatches on the variant, reading just that group. The work runs in the
 * caller's coroutine, and only the party lookup switches to the manager's dispatcher.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.coroutines.requestAfterFrames
import app.party.showCodeError
import app.party2.ErrorMessageModel
import app.party2.PartyPreview
import app.party2.PartyUtil
import app.party2.WatchPartyManager
import app.ui.settings.SuspendWork
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Fields of the two groups not chosen by the constructor stay lateinit and unset, so a branch that
 * read another group's fields would throw UninitializedPropertyAccessException.
 */
internal class PlaylistLoader {
    private val variant: Int

    // Variant 0: scroll the season and episode rows, then move focus.
    private var mediaId: Int? = null
    private var videoId: String? = null
    private lateinit var videos: List<Video>
    private lateinit var focusRequester: FocusRequester
    private lateinit var expanded: FocusRequester
    /**
     * Ids searched for mediaId; the position found is the item index scrolled to in listState.
     */
    private lateinit var initial: List<Int>
    private lateinit var listState: LazyListState
    /**
     * Scrolled by the position of the matching Video in videos, independent of the initial list.
     */
    private lateinit var listState2: LazyListState

    // Variant 1: reload the details whenever the id counter is positive.
    private var id = 0
    private lateinit var lifecycle: androidx.lifecycle.w_2
    private lateinit var season: MutableState<*>
    private lateinit var planRemainingTime: MutableState<*>
    private lateinit var headers: MutableState<*>
    private lateinit var externalPlayerPackage: MutableState<*>
    private lateinit var preloadEpisodeStreams: MutableState<*>
    private lateinit var videoIdState: MutableState<*>
    private lateinit var title: MutableState<*>
    /**
     * Incremented through updateRefreshCount after each reload in variant 1.
     */
    private lateinit var refreshCount: MutableIntState

    // Variant 2: look up a watch party by its code.
    private lateinit var manager: WatchPartyManager
    private var code: String? = null
    private lateinit var joinFocusRequester: FocusRequester
    private lateinit var loadingState: MutableState<Boolean>
    private lateinit var previewState: MutableState<PartyPreview?>
    private lateinit var errorState: MutableState<ErrorMessageModel?>
    private lateinit var shake: Animatable<Float, AnimationVector1D>

    constructor(
        mediaId: Int?,
        videoId: String?,
        videos: List<Video>,
        focusRequester: FocusRequester,
        expanded: FocusRequester,
        initial: List<Int>,
        listState: LazyListState,
        listState2: LazyListState
    ) {
        variant = 0
        this.mediaId = mediaId
        this.videoId = videoId
        this.videos = videos
        this.focusRequester = focusRequester
        this.expanded = expanded
        this.initial = initial
        this.listState = listState
        this.listState2 = listState2
    }

    constructor(
        id: Int,
        lifecycle: androidx.lifecycle.w_2,
        season: MutableState<*>,
        planRemainingTime: MutableState<*>,
        headers: MutableState<*>,
        externalPlayerPackage: MutableState<*>,
        preloadEpisodeStreams: MutableState<*>,
        videoIdState: MutableState<*>,
        title: MutableState<*>,
        refreshCount: MutableIntState
    ) {
        variant = 1
        this.id = id
        this.lifecycle = lifecycle
        this.season = season
        this.planRemainingTime = planRemainingTime
        this.headers = headers
        this.externalPlayerPackage = externalPlayerPackage
        this.preloadEpisodeStreams = preloadEpisodeStreams
        this.videoIdState = videoIdState
        this.title = title
        this.refreshCount = refreshCount
    }

    constructor(
        manager: WatchPartyManager,
        code: String?,
        joinFocusRequester: FocusRequester,
        loadingState: MutableState<Boolean>,
        previewState: MutableState<PartyPreview?>,
        errorState: MutableState<ErrorMessageModel?>,
        shake: Animatable<Float, AnimationVector1D>
    ) {
        variant = 2
        this.manager = manager
        this.code = code
        this.joinFocusRequester = joinFocusRequester
        this.loadingState = loadingState
        this.previewState = previewState
        this.errorState = errorState
        this.shake = shake
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0-> {
                val videos = videos
                val file = videoId
                val file_1 = mediaId
                if (file_1 != null) {
                    // Example: with initial [10, 20, 30] and mediaId 20, indexOf gives 1 and
                    // listState scrolls to item 1 at offset 0; a null or absent mediaId leaves the
                    // list where it is.
                    val idx = initial.indexOf(file_1)
                    if (idx >= 0) {
                        listState.scrollToItem(idx, 0)
                    }
                }
                if (file != null) {
                    val idx_1 = videos.indexOfFirst { it.id == file }
                    if (idx_1 >= 0) {
                        listState2.scrollToItem(idx_1, 0)
                    }
                }
                // Wait one frame so the rows are laid out before focus moves.
                withFrameNanos { }
                // Focus lands on the episode only when videoId matches a video in the list;
                // otherwise, including when videoId is null, it falls back to expanded.
                if (file != null && videos.any { it.id == file }) {
                    focusRequester.requestFocus()
                    return
                }
                expanded.requestFocus()
                return
            }
            1-> {
                // A zero or negative id skips both the reload and the counter bump.
                if (id > 0) {
                    reloadDetails(lifecycle, season, planRemainingTime, headers, externalPlayerPackage, preloadEpisodeStreams, videoIdState, title)
                    updateRefreshCount(refreshCount.intValue + 1, refreshCount)
                }
            }
            else -> {
                // The lookup runs on the manager's dispatcher, and its result is cast to
                // PartyPreview, which throws ClassCastException if the work returns anything else.
                val done = withContext(manager.dispatcher, SuspendWork(6, manager, code)) as PartyPreview
                // Loading is cleared before the outcome is checked, so it ends in every branch
                // below.
                loadingState.value = false
                val error = PartyUtil.parseErrorCode(done.error)
                if (error == null && done.media != null) {
                    previewState.value = done
                    val count = done.members
                    val maxMembers = done.maxMembers
                    // Example: with maxMembers 4 and 4 members, the Full error is set; a
                    // maxMembers of 0 never sets it. The preview stays shown, and focus still
                    // moves to join, even when the party is full.
                    if (1 <= maxMembers && maxMembers <= count) {
                        errorState.value = ErrorMessageModel.Full
                    }
                    requestAfterFrames(2, joinFocusRequester)
                } else if (error != null && error != ErrorMessageModel.Network) {
                    showCodeError(shake, errorState, error)
                }
            }
        }
    }
}
