/*
 * Renders the tracking-source settings, or a settings category list, from one class whose kind
 * field picks the branch. Kind 0 wraps a titled group card, and that card's content builds a kind
 * 1 instance from the same values and invokes it. Kind 1 draws the library and watch-progress rows
 * and, when connected, a more-like-this row. Any other kind hands the stored values to
 * SettingsCategoryList. Fields are typed Any so both public constructors can share storage; each
 * branch casts them back, so which casts succeed depends on the constructor that built the
 * instance.
 */
package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import app.core.ConnectionResult
import settings.TraktAuthState

/**
 * Shared storage for both variants. The field names fit the tracking variant, while the category
 * variant puts its callbacks into the same slots.
 */
class TrackingSourcesContent private constructor(
    private val kind: Int,
    private val state: Any,
    private val libraryFocusRequester: Any,
    private val onLibraryClick: () -> Unit,
    private val watchProgressFocusRequester: Any,
    private val onWatchProgressClick: () -> Unit,
    private val isConnected: Boolean,
    private val traktAuth: Any,
    private val traktSettings: Any,
    private val moreLikeThisFocusRequester: Any,
    private val onMoreLikeThisClick: Function<Unit>,
) {

    /**
     * The tracking variant. Kind should be 0 or 1, since any other value reaches the category
     * branch, whose casts expect values from the second constructor.
     */
    constructor(
        state: PlayerController,
        libraryFocusRequester: FocusRequester,
        onLibraryClick: () -> Unit,
        watchProgressFocusRequester: FocusRequester,
        onWatchProgressClick: () -> Unit,
        isConnected: Boolean,
        traktAuth: TraktAuthState,
        traktSettings: TraktSettingsState,
        moreLikeThisFocusRequester: FocusRequester,
        onMoreLikeThisClick: () -> Unit,
        kind: Int,
    ) : this(
        kind,
        state,
        libraryFocusRequester,
        onLibraryClick,
        watchProgressFocusRequester,
        onWatchProgressClick,
        isConnected,
        traktAuth,
        traktSettings,
        moreLikeThisFocusRequester,
        onMoreLikeThisClick,
    )

    // Variant that renders the category list; the shared fields hold its callbacks.
    constructor(
        state: SettingsCategoryState,
        isConnected: Boolean,
        onSelect: (Any?) -> Unit,
        onToggle: (Any?) -> Unit,
        onMove: (Any?) -> Unit,
        onEdit: (Any?) -> Unit,
        onRemove: (Any?) -> Unit,
        onFocus: (Any?) -> Unit,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) : this(
        2,
        state,
        onSelect,
        onConfirm,
        onToggle,
        onDismiss,
        isConnected,
        onRemove,
        onFocus,
        onMove,
        onEdit,
    )

    /**
     * Casts to function types are unchecked because generic type arguments are erased, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (this.kind) {
            0 -> {
                // These casts hold only for instances made by the first constructor.
                val vh = this.state as PlayerController
                val libraryFocus = this.libraryFocusRequester as FocusRequester
                val watchProgressFocus = this.watchProgressFocusRequester as FocusRequester
                val auth = this.traktAuth as TraktAuthState
                val settings = this.traktSettings as TraktSettingsState
                val moreLikeThisFocus = this.moreLikeThisFocusRequester as FocusRequester
                val onMoreLikeThis = this.onMoreLikeThisClick as () -> Unit
                val title = stringResource(R.string.tracking_sources_title)
                val subtitle = stringResource(R.string.tracking_sources_subtitle)
                // The card's content builds a new kind 1 instance with the same values and invokes
                // it with the content lambda's receiver, so the card body is exactly the rows
                // drawn by branch 1.
                SettingsGroupCard(
                    title = title,
                    subtitle = subtitle,
                    content = {
                        TrackingSourcesContent(
                            state = vh,
                            libraryFocusRequester = libraryFocus,
                            onLibraryClick = onLibraryClick,
                            watchProgressFocusRequester = watchProgressFocus,
                            onWatchProgressClick = onWatchProgressClick,
                            isConnected = isConnected,
                            traktAuth = auth,
                            traktSettings = settings,
                            moreLikeThisFocusRequester = moreLikeThisFocus,
                            onMoreLikeThisClick = onMoreLikeThis,
                            kind = 1,
                        )(this)
                    },
                )
            }
            1 -> {
                val vh = this.state as PlayerController
                val libraryFocus = this.libraryFocusRequester as FocusRequester
                val watchProgressFocus = this.watchProgressFocusRequester as FocusRequester
                val auth = this.traktAuth as TraktAuthState
                val settings = this.traktSettings as TraktSettingsState
                val moreLikeThisFocus = this.moreLikeThisFocusRequester as FocusRequester
                val onMoreLikeThis = this.onMoreLikeThisClick as () -> Unit
                val libraryTitle = stringResource(R.string.trakt_library_source_title)
                val librarySubtitle =
                    stringResource(R.string.trakt_library_source_subtitle)
                // The row shows the current library source as text from librarySourceLabel.
                // Clicking only calls onLibraryClick, leaving any change of source to the caller.
                val libraryValue = librarySourceLabel(vh.librarySource)
                // The library and watch-progress rows share vh.enabled, so both are enabled or
                // disabled together.
                val libraryEnabled = vh.enabled
                PlayerControlRow(
                    title = libraryTitle,
                    subtitle = librarySubtitle,
                    value = libraryValue,
                    onClick = onLibraryClick,
                    modifier = Modifier.focusRequester(libraryFocus).testTag("tracking_source_library"),
                    enabled = libraryEnabled,
                )
                val watchProgressTitle =
                    stringResource(R.string.trakt_watch_progress_title)
                val watchProgressSubtitle =
                    stringResource(R.string.trakt_watch_progress_subtitle)
                val watchProgressValue = watchProgressSourceLabel(vh.watchProgressSource)
                val watchProgressEnabled = vh.enabled
                PlayerControlRow(
                    title = watchProgressTitle,
                    subtitle = watchProgressSubtitle,
                    value = watchProgressValue,
                    onClick = onWatchProgressClick,
                    modifier = Modifier.focusRequester(watchProgressFocus).testTag("tracking_source_watch_progress"),
                    enabled = watchProgressEnabled,
                )
                // The third row appears if either the isConnected flag is set or the Trakt auth
                // state reports CONNECTED; otherwise only two rows are drawn.
                if (isConnected || auth.connectionState == ConnectionResult.CONNECTED) {
                    val moreLikeThisTitle =
                        stringResource(R.string.trakt_more_like_this_source_title)
                    val moreLikeThisSubtitle =
                        stringResource(R.string.trakt_more_like_this_source_subtitle)
                    // Maps the source enum by ordinal: 0 shows the Trakt name, 1 the tmdb label
                    // and 2 the simkl label, so a value at ordinal 1 renders the tmdb string. Any
                    // further ordinal throws, so new enum values or a reordering need a matching
                    // change here.
                    val moreLikeThisSourceRes: Int = when (settings.moreLikeThisSource.ordinal) {
                        0 -> R.string.trakt_name
                        1 -> R.string.trakt_more_like_this_source_tmdb
                        2 -> R.string.trakt_more_like_this_source_simkl
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Unlike the two rows above, this row is always enabled once shown.
                    PlayerControlRow(
                        title = moreLikeThisTitle,
                        subtitle = moreLikeThisSubtitle,
                        value = stringResource(moreLikeThisSourceRes),
                        onClick = onMoreLikeThis,
                        modifier = Modifier.focusRequester(moreLikeThisFocus).testTag("tracking_trakt_more_like_this"),
                        enabled = true,
                    )
                }
            }
            else -> {
                // Arguments follow the second constructor's parameter order. The slots hold
                // onSelect, onToggle, onMove, onEdit, onRemove and onFocus, and then onConfirm and
                // onDismiss come from the two click slots.
                SettingsCategoryList(
                    this.state as SettingsCategoryState,
                    isConnected,
                    libraryFocusRequester as (Any?) -> Unit,
                    watchProgressFocusRequester as (Any?) -> Unit,
                    moreLikeThisFocusRequester as (Any?) -> Unit,
                    onMoreLikeThisClick as (Any?) -> Unit,
                    traktAuth as (Any?) -> Unit,
                    traktSettings as (Any?) -> Unit,
                    onLibraryClick,
                    onWatchProgressClick,
                )
            }
        }
    }
}
