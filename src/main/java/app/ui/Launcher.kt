package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.settings.restartGroup
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.MetaCastMember

object Launcher {
    /** Item [index]'s four controls (DeferredContentLambda kind 0 restarts it): one button per action, usable while [enabled], highlighted while [selected]. */
    @JvmStatic
    fun Controls(index: Int, enabled: Boolean, selected: Boolean, first: () -> Unit, second: () -> Unit, third: () -> Unit, fourth: () -> Unit,
                 composer: h1.o_2, changed: Int) {
        composer.f0(-14)
        listOf(first, second, third, fourth).forEachIndexed { position, action ->
            androidx.tv.material3.Button(onClick = action, enabled = enabled) {
                Text(text = "${position + 1}", color = if (selected) app.design.tokens.LocalAppColors.current.primary else app.design.tokens.LocalAppColors.current.textSecondary)
            }
        }
        composer.u().d = DeferredContentLambda(index, enabled, selected, first, second, third, fourth, 0)
    }

    /** Whether [keyCode] selects: D-pad centre (23), Enter (66) or the number pad's Enter (160). */
    @JvmStatic
    fun isSelectKey(keyCode: Int): Boolean = keyCode == 23 || keyCode == 66 || keyCode == 160

    /** Whether [keyCode] is one of the D-pad's keys: up, down, left, right (19-22) or its centre (23). */
    @JvmStatic
    fun isDpadKey(keyCode: Int): Boolean = keyCode in 19..23

    /** The detail screen's cast card (CastMemberItem restarts it): the round photo or initial, the name and the role. */
    @JvmStatic
    fun render(castMember: MetaCastMember, modifier: Modifier, width: Float, height: Float, onClick: () -> Unit, onLongClick: () -> Unit,
               composer: h1.o_2?, changed: Int) = (composer as app.state.Composer).restartGroup(
        CastMemberItem(castMember, modifier, width, height, onClick, onLongClick, changed)) {
        val focused = remember { mutableStateOf(false) }
        val context = LocalContext.current
        val photo = castMember.photo?.takeIf { it.isNotBlank() }?.let { buildImageRequest(context, it, 256, 256, false) }
        Card(onClick = onClick, modifier = modifier.width(width).onFocusChanged { focused.value = it.isFocused }, onLongClick = onLongClick) {
            Column(modifier = Modifier.height(height)) {
                CastCardContent(CardDepthStyle(), photo, castMember, focused, TextStyle()).run { invoke() }
            }
            Text(text = castMember.name)
            castMember.character?.takeIf { it.isNotBlank() }?.let { Text(text = it) }
        }
    }

    /** A screen effect's focus request ([kind] is the call's default-argument mask): the requester takes focus. */
    @JvmStatic
    fun requestFocus(kind: Int, requester: app.support.FocusRequester) {
        requester.requestFocus()
    }

    /** A focus request once the next frame has drawn ([mask] is the call's default-argument mask; MultiTaskLambda kind 22). */
    @JvmStatic
    suspend fun requestFocusDelayed(mask: Int, requester: c2.a0_2) {
        androidx.compose.runtime.withFrameNanos { }
        requester.a()
    }

    /** Marks a list's own scroll as running (true) or done (false). */
    @JvmStatic
    fun setLoading(state: androidx.compose.runtime.MutableState<Boolean>, loading: Boolean) {
        state.value = loading
    }

    /** The selected season's episodes (OverlayContent restarts it): each a card with its code and title; a click plays it. */
    @JvmStatic
    fun launch(episodes: List<*>, watchedMap: Map<*, *>?, progressMap: Map<*, *>?, selectedIds: Set<*>?, expandedIds: Set<*>?,
               isVisible: Boolean, style: EpisodeOptionsOverlayStyle?, focusIndex: Int, onItemClick: (Any?) -> Any?,
               onPlay: (Any?) -> Any?, onToggle: (Any?) -> Any?, onLongPress: (Any?) -> Any?, onFocus: (Any?) -> Any?,
               showPoster: Boolean, onSeasonChange: (Any?) -> Any?, onRetry: (Any?) -> Any?, showTitle: Boolean, maxLines: Int,
               onSelect: (Any?) -> Any?, isLoading: Boolean, onExpand: (Any?) -> Any?, leadingSlot: c2.a0_2?, footer: c2.a0_2?,
               extras: Map<*, *>?, header: String?, columns: Int, onClose: () -> Any?, onSubmit: (Any?) -> Any?, subtitle: String?,
               onCancel: () -> Any?, emptyText: String?, footerText: String?, composer: h1.o_2?, changed: Int) {
        header?.let { Text(text = it) }
        for (episode in episodes.filterIsInstance<Video>()) {
            Card(onClick = { onItemClick(episode) }, onLongClick = { onLongPress(episode) }) {
                Text(text = formatEpisodeCode(episode))
                episode.title?.let { Text(text = it) }
            }
        }
    }

    /**
     * The season tabs (ReaderPageItem): a row of the first commit's SelectorContent, a tab per season in [adapter], the
     * one at [position] selected and taking [onClickCenter]'s focus, [onClickLeft] and [onClickRight] its neighbours'
     * targets; a click chooses its season ([bindView]); a long press has no season action here. Focusing a tab shows
     * the detail's UI again ([pageNavTarget]).
     */
    @JvmStatic
    fun PageContent(adapter: List<Any>, position: Int, bindView: (Any) -> Unit, pageNavTarget: StateUpdateLambda,
                    onClickLeft: androidx.compose.ui.focus.FocusRequester, onClickRight: androidx.compose.ui.focus.FocusRequester,
                    onClickCenter: androidx.compose.ui.focus.FocusRequester, isOverlay: Boolean) {
        val tabStates = remember { HashMap<Int, app.focus.FocusRequester>() }
        val focusedSeason = remember { app.state.ComposeRuntime.mutableStateOf(null) }
        val paused = remember { app.state.ComposeRuntime.mutableStateOf(false) }
        val savedSeason = remember { app.state.ComposeRuntime.mutableStateOf(position) }
        if (focusedSeason.value != null) pageNavTarget(true)
        val leftToRight = androidx.compose.ui.platform.LocalLayoutDirection.current == androidx.compose.ui.unit.LayoutDirection.Ltr
        val tabs = SelectorContent(adapter, position, leftToRight, adapter, onClickCenter, isOverlay, onClickLeft, onClickRight, {},
            androidx.compose.foundation.shape.RoundedCornerShape(50), bindView, androidx.tv.material3.ClickableSurfaceDefaults.scale(),
            androidx.tv.material3.ClickableSurfaceDefaults.border(), tabStates, focusedSeason, paused, savedSeason,
            androidx.tv.material3.MaterialTheme.colorScheme.onSurface, app.text.TextStyle(androidx.tv.material3.MaterialTheme.typography.labelLarge))
        androidx.compose.foundation.lazy.LazyRow { addItems(adapter.size, null, tabs) }
    }
}
