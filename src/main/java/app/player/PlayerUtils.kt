package app.player

import androidx.compose.runtime.MutableState
import androidx.tv.material3.Text
import app.ui.settings.restartGroup

/** The player screen's small state steps that other screens' effects call. */
object PlayerUtils {
    /** A row of the player's settings: its leading content and content, clicked with [onClick] while enabled. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun settingsRow(
        selected: Boolean, onClick: () -> Unit, modifier: app.ui.modifier.Modifier, enabled: Boolean, focused: Boolean, highlighted: Boolean,
        containerColor: Long, contentPadding: app.layout.PaddingValues?, leadingContent: Function2<*, *, *>?, content: Any?,
        composer: app.state.Composer, changed: Int, defaults: Int,
    ) = x1.Slots.clickable(composer, modifier, onClick, enabled) {
        x1.Slots.plain(leadingContent, composer)
        x1.Slots.scoped(content, e0.z1_2.a, composer)
    }

    /** Ends the state's pending flag (an effect whose condition no longer holds clears it). */
    @JvmStatic
    fun handleState(state: MutableState<in Boolean>) {
        state.value = false
    }

    /** The seek bar while visible: where playback stands, and the duration once it is known. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun PlayerSeekBar(visible: Boolean, positionMs: Long, durationMs: Long, trackCount: Int, markerCount: Int, scale: Float,
                      modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) {
        if (!visible) return
        Text(formatTime(positionMs) + (if (durationMs > 0L) " / " + formatTime(durationMs) else ""), modifier)
    }

    /** A cast member's card in the player's info panel: the detail screen's cast card. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CastMemberCard(member: com.sysalin.tv.domain.model.MetaCastMember, onClick: () -> Unit, composer: h1.o_2, changed: Int) =
        app.ui.Launcher.render(member, x1.n_2.b, 120f, 160f, onClick, {}, composer, 0)

    /** A player icon button (ContentRenderer kind 1 restarts it): its painter, clicked with [onSearch] while enabled. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun drawPlayerIcon(painter: app.ui.graphics.IconPainter, enabled: Boolean, searchFocusRequester: app.ui.focus.FocusRequester,
                       first: app.ui.focus.FocusRequester, second: app.ui.focus.FocusRequester, third: app.ui.focus.FocusRequester,
                       fourth: app.ui.focus.FocusRequester, onSearch: () -> Unit, onChange: Function1<*, *>, composer: app.state.Composer,
                       changed: Int, defaults: Int) =
        composer.restartGroup(app.library.ui.ContentRenderer(painter, enabled, searchFocusRequester, first, second, third, fourth, onSearch, onChange, changed, defaults)) {
            x1.Slots.clickable(composer, null, onSearch, enabled) { androidx.tv.material3.Icon(painter, null) }
        }
}
