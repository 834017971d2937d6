/*
 * Registers a video list into a LazyListScope: each element of items becomes one entry, with key
 * and type lambdas from MappingLambda2 and a VideoItemContent built from the remaining fields.
 */
package app.ui

import app.state.lambda.ComposableLambda
import app.state.MutableState
import app.ui.focus.FocusRequester
import app.ui.lazy.LazyListScope
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

class SectionListLambda(
    val items: List<Any?>,
    val sections: Map<Any?, Any?>,
    val headers: Map<Any?, Any?>,
    val expanded: Set<Any?>,
    val onToggle: (Any?) -> Any?,
    val title: String,
    val onRetry: () -> Unit,
    val loading: Boolean,
    val empty: Boolean,
    val state: EpisodeCardMetrics?,
    val titleStyle: FocusRequester,
    val bodyStyle: FocusRequester,
    val badges: Map<Any?, Any?>,
    val modifier: MutableState<Any?>,
    val onItemClick: (Any?) -> Any?,
) : (Any?) -> Any {
    /**
     * The generic casts below are erased at runtime, so elements or map entries of the wrong type
     * fail only when VideoItemContent reads them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any {
        val section_list_state = receiver as LazyListScope
        val handlers: MappingLambda2 = MappingLambda2(14)
        val handlers_1 = MappingLambda2(15)
        // An empty items list registers zero entries.
        val dirs = items.size
        val command = IndexedInvoker(handlers, items, 7)
        val command_1 = IndexedInvoker(handlers_1, items, 8)
        // The badges map is cast, not copied, so any writes VideoItemContent makes land in the
        // caller's map.
        section_list_state.items(dirs, command, command_1, ComposableLambda(802480018, VideoItemContent(items as List<Video>, sections as Map<Pair<Int, Int>, WatchProgress>, headers as Map<Pair<Int, Int>, Double>, expanded as Set<Pair<Int, Int>>, onToggle as (Video) -> Unit, title, onRetry, loading, empty, state, titleStyle, bodyStyle, badges as MutableMap<String, focus.FocusHandle>, modifier, onItemClick as (Video) -> Unit), true))
        return kotlin.Unit
    }
}
