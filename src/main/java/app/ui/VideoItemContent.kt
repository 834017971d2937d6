/*
 * Renders one episode row of a lazy list. It takes the video at the item's index and derives its
 * season-episode pair. It uses that pair to look up watch progress, progress ratio and watched
 * state, then passes these, with remembered callbacks and a focus handle, to renderSkipButton.
 * Each value is cached in the composer's remembered slots and recomputed only when the inputs
 * checked just before it change. The slots are read in a fixed order through repeated
 * rememberedValue calls, so the blocks must keep their order and run on every render.
 */
package app.ui

import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import focus.FocusHandle
import lazylist.ListItemScope
import runtime.RememberSlots
import runtime.UiComposer
import runtime.UiComposerImpl
import runtime.UiState

class VideoItemContent(
    val videos: List<Video>,
    val progressByEpisode: Map<Pair<Int, Int>, WatchProgress>,
    val ratioByEpisode: Map<Pair<Int, Int>, Double>,
    val watchedEpisodes: Set<Pair<Int, Int>>,
    val onVideoClick: (Video) -> Unit,
    val selectedVideoId: String?,
    val onSelectedAction: () -> Unit,
    val primaryToggle: Boolean,
    val secondaryToggle: Boolean,
    val metrics: EpisodeCardMetrics?,
    val rowFocus: FocusHandle?,
    val nextRowFocus: FocusHandle?,
    val focusHandles: MutableMap<String, FocusHandle>,
    val state: UiState,
    val onVideoAction: (Video) -> Unit
) : (ListItemScope, Int, UiComposer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ListItemScope, p2: Int, p3: UiComposer, p4: Int) {
        // If the caller left bits 6 clear, the scope's change is recorded here: 4 if it changed,
        // else 2.
        var flags = if ((p4 and 6) == 0) {
            (if ((p3 as UiComposerImpl).changed(p1)) 4 else 2) or p4
        } else {
            p4
        }
        // The index is handled the same way in bits 0x30. Example: p4 0 with only the index
        // changed gives 2 or 32 = 34.
        if ((p4 and 0x30) == 0) {
            flags = flags or if ((p3 as UiComposerImpl).changedInt(p2)) 32 else 16
        }
        val impl = p3 as UiComposerImpl
        // Continuing the example, 34 and 0x93 is 2, not 146, so true is passed.
        if (impl.shouldRender(flags and 1, (flags and 0x93) != 146)) {
            // p2 must be a valid index into videos, or this throws.
            val video = this.videos[p2]
            impl.startGroup(274094236)
            val s = video.season
            val e = video.episode
            val episodeChanged = impl.changed(s) or impl.changed(e)
            var be = impl.rememberedValue()
            val empty = RememberSlots.EMPTY
            // The pair exists only when both season and episode are set; season 3 with a null
            // episode gives null.
            if (episodeChanged || be === empty) {
                val season = video.season
                be = if (season != null) {
                    val episode = video.episode
                    if (episode != null) season to episode else null
                } else {
                    null
                }
                impl.updateRememberedValue(be)
            }
            val pair = be as Pair<Int, Int>?

            val progressChanged = impl.changed(pair) or impl.changed(this.progressByEpisode)
            var k1 = impl.rememberedValue()
            if (progressChanged || k1 === empty) {
                // A null pair yields null progress without reading the map; the ratio below
                // follows the same rule.
                k1 = if (pair != null) this.progressByEpisode[pair] else null
                impl.updateRememberedValue(k1)
            }

            val ratioChanged = impl.changed(pair) or impl.changed(this.ratioByEpisode)
            var k2 = impl.rememberedValue()
            if (ratioChanged || k2 === empty) {
                k2 = if (pair != null) this.ratioByEpisode[pair] else null
                impl.updateRememberedValue(k2)
            }

            val watchedChanged = impl.changed(pair) or impl.changed(this.watchedEpisodes)
            var k3 = impl.rememberedValue()
            if (watchedChanged || k3 === empty) {
                // A null pair counts as not watched.
                k3 = if (pair != null) this.watchedEpisodes.contains(pair) else false
                impl.updateRememberedValue(k3)
            }
            val watched = k3 as Boolean

            val handleChanged = impl.changed(video.id)
            var t = impl.rememberedValue()
            if (handleChanged || t === empty) {
                val vid = video.id
                // The handle stored in focusHandles for this id is reused; on a miss, the fallback
                // call's result is taken instead.
                t = (this.focusHandles[vid] ?: kotlinx.coroutines.internal.a_2.d(vid, this.focusHandles)) as FocusHandle
                impl.updateRememberedValue(t)
            }

            val clickChanged = impl.changed(video) or impl.changed(this.onVideoClick)
            var u = impl.rememberedValue()
            if (clickChanged || u === empty) {
                // The callback is rebuilt when the video or onVideoClick changes, so a click
                // always targets the current video.
                u = VideoCallback(this.onVideoClick, video, 1)
                impl.updateRememberedValue(u)
            }

            val stateChanged = impl.changed(video.id)
            var v = impl.rememberedValue()
            if (stateChanged || v === empty) {
                // This is keyed only on the video id, so a new state or video object with the same
                // id keeps the earlier action.
                v = VideoStateAction(video, this.state, 0)
                impl.updateRememberedValue(v)
            }

            val actionChanged = impl.changed(video.id)
            var w = impl.rememberedValue()
            if (actionChanged || w === empty) {
                // This is also keyed on the id alone, so a new onVideoAction is not picked up
                // while the id stays the same.
                w = VideoCallback(this.onVideoAction, video, 2)
                impl.updateRememberedValue(w)
            }

            val k4 = video.id == this.selectedVideoId
            val selectionChanged = impl.changedBoolean(k4) or impl.changed(this.onSelectedAction)
            var k5 = impl.rememberedValue()
            if (selectionChanged || k5 === empty) {
                // Only the selected item gets onSelectedAction; every other item receives null.
                val action = if (k4) this.onSelectedAction else null
                impl.updateRememberedValue(action)
                k5 = action
            }
            // Example: with selectedVideoId null or blank, every item gets true; with "e5", only
            // the item whose id is "e5" does.
            val k6 = this.selectedVideoId.isNullOrBlank() || k4

            renderSkipButton(video, k1 as WatchProgress?, k2 as Double?, watched, this.primaryToggle, this.secondaryToggle, this.metrics,
                u as () -> Unit, v as () -> Unit, this.rowFocus, this.nextRowFocus, t as FocusHandle, k6, w as () -> Unit, k5 as (() -> Unit)?,
                p3, 0)
            // Closes the group opened before the remembered values.
            impl.endGroup(false)
        } else {
            impl.skipToGroupEnd()
        }
    }
}
