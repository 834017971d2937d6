package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.design.tokens.SysalinSpacing
import app.streams.ResolutionSetting
import app.ui.settings.PlaybackLogSink
import app.ui.settings.PrivaViaLibraryListsUiState
import app.ui.settings.SettingsRow
import app.ui.settings.SysalinDialogContent
import app.ui.settings.displayName
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.ExperienceMode

/**
 * The settings' option dialogs in the compiled form that their restart lambda (app.home.DispatchingLambda kinds 12-20)
 * calls them in: each shows its options, the current one marked; a pick goes to onSelect; Back dismisses it.
 */
object SettingsDialogs {
    /** The first commit's SysalinDialogContent over [entries]: [current] marked, [focused] (else the current) focused first. */
    internal fun <T : Enum<T>> options(entries: List<T>, current: T?, onSelect: (T) -> Unit, focused: T? = null) = Column {
        SysalinDialogContent(SysalinSpacing.listVerticalPadding.dp, rememberLazyListState(), ArrayList(entries), remember { FocusRequester() },
            entries.indexOf(current), focused?.let(entries::indexOf), remember { FocusRequester() }, onSelect)
    }

    /** Moving to [mode]: confirm or cancel. */
    @Suppress("UNUSED_PARAMETER")
    fun ExperienceModeDialog(mode: ExperienceMode, onConfirm: () -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) {
            Text(text = stringResource(R.string.layout_experience_mode))
            Text(text = displayName(mode))
            SettingsRow(stringResource(R.string.action_apply), null, onClick = onConfirm)
            SettingsRow(stringResource(R.string.action_cancel), null, onClick = onDismiss)
        }

    @Suppress("UNUSED_PARAMETER")
    fun ContinueWatchingSortDialog(mode: ContinueWatchingSortMode, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) { options(ContinueWatchingSortMode.entries, mode, onSelect) }

    @Suppress("UNUSED_PARAMETER")
    fun EpisodeOverlayStyleDialog(style: EpisodeOptionsOverlayStyle, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) { options(EpisodeOptionsOverlayStyle.entries, style, onSelect) }

    @Suppress("UNUSED_PARAMETER")
    fun ImdbRatingsVisibilityDialog(visibility: DetailImdbRatingsVisibility, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) { options(DetailImdbRatingsVisibility.entries, visibility, onSelect) }

    @Suppress("UNUSED_PARAMETER")
    fun ResolutionDialog(setting: ResolutionSetting, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) { options(ResolutionSetting.entries, setting, onSelect) }

    /** The places discover can show in, [current] marked, without a dialog around them. */
    @Suppress("UNUSED_PARAMETER")
    fun DiscoverLocationOptions(current: DiscoverLocation, focused: DiscoverLocation, onSelect: (Any?) -> Unit, composer: h1.o_2?, changed: Int) =
        options(DiscoverLocation.entries, current, onSelect, focused)

    /** Its options are [DiscoverLocationOptions] through their restart lambda (app.home.DispatchingLambda kind 17), the current one focused first. */
    @Suppress("UNUSED_PARAMETER")
    fun DiscoverLocationDialog(current: DiscoverLocation, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) { app.home.DispatchingLambda(current, current, onSelect, 17)(androidx.compose.runtime.currentComposer, 0) }

    /**
     * The PrivaVia account's lists (a pick hands the list's id to [onSelect]), else its loading or their absence, and
     * any error: the first commit's app.player.ScreenContentLambda kind 2.
     */
    @Suppress("UNUSED_PARAMETER")
    fun PrivaViaListsDialog(state: PrivaViaLibraryListsUiState, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) {
            app.player.ScreenContentLambda(state.lists.isNotEmpty(), state, { onSelect(it) }, c2.a0_2()).invoke(null, androidx.compose.runtime.currentComposer, 0)
        }

    /** The media server connection being added ([PlaybackLogSink.pendingConnectionId]); a click hands it on. */
    @Suppress("UNUSED_PARAMETER")
    fun RepositoryLinkSection(focusRequester: c2.a0_2, onSelect: (Any?) -> Unit, viewModel: PlaybackLogSink, composer: h1.o_2?, changed: Int) {
        val pending = viewModel.pendingConnectionId.value ?: return
        SettingsRow(pending, null) { onSelect(pending) }
    }
}

/** The app icon's dialogs in the compiled form that their restart lambda (app.home.DispatchingLambda kinds 8 and 9) calls. */
object SettingsComposables2 {
    /** Changing to [option]: the first commit's AppIconConfirmDialog. */
    @Suppress("UNUSED_PARAMETER")
    fun AppIconOptionItem(option: AppIconOption, onConfirm: () -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        app.ui.settings.AppIconConfirmDialog(option, onConfirm, onDismiss)

    /** The icons to pick from: the first commit's AppIconPicker. */
    @Suppress("UNUSED_PARAMETER")
    fun IconOptionDialog(state: app.icons.IconOption, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        app.ui.settings.AppIconPicker(state, onSelect, onDismiss)
}
