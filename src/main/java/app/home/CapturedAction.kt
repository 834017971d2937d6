/*
 * Bundles one of three screen actions into a single no-argument callable whose invoke branches on
 * kind, and each constructor fixes kind. Kind 0 picks a focus requester for the home screen and
 * returns it. Kind 1 hands the player's current stream to ExternalPlaybackTask once and reports
 * through PinInputCallback. Kind 2 starts a provider connection from settings. The shared fields
 * are loosely typed and cast back inside invoke, so each constructor's parameter order decides
 * what every slot holds, and a constructor and its branch must change together.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import app.common.ConnectProviderTask
import app.external.ExternalPlaybackRequest
import app.external.ExternalSubtitle
import app.player.PinInputCallback
import app.player.PlayerHost
import app.providers.ProviderType
import app.ui.settings.ProviderConnectionState
import app.ui.settings.ProviderSettingsViewModel
import app.ui.settings.SettingsAction
import app.util.languageDisplayName
import java.util.Locale
import kotlinx.coroutines.launch

class CapturedAction : () -> Any? {
    /**
     * Branch selector for invoke: 0 for home focus and 1 for the player handoff; any other value
     * takes the settings connect branch, which the third constructor reaches with 2.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val state: MutableState<*>
    /**
     * Its meaning depends on kind: in kind 0 it allows the fallback requester, in kind 1 it is
     * passed to PinInputCallback, and in kind 2 it gates the whole connect attempt.
     */
    val enabled: Boolean
    val value: MutableState<*>
    val third: Any?
    val fourth: Any?

    /** Player: hands the current stream over once; the result goes to `PinInputCallback`. */
    constructor(
        first: PlayerHost,
        second: Context,
        state: MutableState<Boolean>,
        enabled: Boolean,
        value: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
    ) {
        kind = 1
        this.first = first
        this.second = second
        this.state = state
        this.enabled = enabled
        this.value = value
        this.third = third
        this.fourth = fourth
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                var focusTarget = first as FocusRequester?
                val upcomingFocusRequester = second as FocusRequester?
                var fallbackFocusRequester = third as FocusRequester?
                val catalogFocusRequesters = fourth as Map<*, *>
                // Only "continue_watching" keeps first as the target. "upcoming_section" swaps in
                // second, and any other key, including null, clears it.
                val sectionKey = state.value as String?
                if (sectionKey != "continue_watching") {
                    focusTarget = if (sectionKey == "upcoming_section") upcomingFocusRequester else null
                }
                val catalogKey = value.value as String?
                val catalogFocusRequester = if (catalogKey != null) {
                    // A catalog key missing from the map yields null here, so the chain below
                    // falls through instead of failing.
                    catalogFocusRequesters[catalogKey] as FocusRequester?
                } else {
                    null
                }
                // The fallback is reachable only when enabled is true and no catalog is focused.
                // For example, enabled with a null catalogKey and sectionKey "other" returns
                // third, or Default if third is null.
                if (!enabled || catalogKey != null) {
                    fallbackFocusRequester = null
                }
                return focusTarget ?: catalogFocusRequester ?: fallbackFocusRequester ?: FocusRequester.Default
            }
            1 -> {
                val viewModel = first as PlayerHost
                val session = viewModel.viewModel
                val context = second as Context
                val thirdState = third as MutableState<*>
                val fourthState = fourth as MutableState<*>
                @Suppress("UNCHECKED_CAST")
                val started = state as MutableState<Boolean>
                // The flag is set before anything is launched, so repeated invokes do nothing
                // until the state is set back to false elsewhere.
                if (!started.value) {
                    started.value = true
                    val progress = session._playbackParams.value
                    // Live streams and zero or negative durations never count as near the end, and
                    // the durationMs > 0 check keeps the division from dividing by zero. For
                    // example, a position of 4,860,000 ms in 5,400,000 ms gives 0.9, so nearEnd is
                    // true.
                    val nearEnd = !progress.isLive && progress.durationMs > 0L &&
                        progress.currentPositionMs.toFloat() / progress.durationMs >= 0.9f
                    val positionMs = progress.currentPositionMs
                    val onResult = PinInputCallback(nearEnd, enabled, started, value, thirdState, fourthState)
                    val streamUrl = session.streamUrl
                    val uiState = session.uiState
                    // A blank URL reports failure at once and launches nothing.
                    if (streamUrl.isBlank()) {
                        onResult(false)
                    } else {
                        // The run block returns from invoke itself, so a missing id reports
                        // failure and skips building the request.
                        val contentId = session.contentId ?: session.cloudSession?.currentItem?.id ?: run {
                            onResult(false)
                            return Unit
                        }
                        // The video id falls back to the content id, the type to "movie" and the
                        // profile id to 1.
                        val videoId = session.currentVideoId ?: contentId
                        val contentType = session.contentType ?: "movie"
                        val title = session.contentName ?: session.initialVideoTitle
                        val request = ExternalPlaybackRequest(
                            contentId, contentType, title, session.poster, session.backdrop, session.logo,
                            videoId, session.currentSeason, session.currentEpisode, session.currentEpisodeTitle, session.addonName,
                            session.navArgs.profileId ?: 1
                        )
                        val headers = session.requestHeaders
                        // Subtitles are only passed on when a subtitle is selected.
                        val subtitles = if ((uiState.value.selectedSubtitle?.id ?: "none").trim().lowercase(Locale.ROOT) != "none") {
                            val available = uiState.value.addonSubtitles
                            if (available.isNotEmpty()) {
                                available.map { subtitle ->
                                    ExternalSubtitle(
                                        subtitle.url,
                                        "${languageDisplayName(subtitle.lang)} - ${subtitle.addonName}",
                                        subtitle.lang
                                    )
                                }
                            } else {
                                // An empty subtitle list is passed on as null, the same as having
                                // no selection.
                                null
                            }
                        } else {
                            null
                        }
                        // The task runs in the view model's scope and receives onResult, so the
                        // outcome of the handoff is reported from there.
                        viewModel.viewModelScope.launch(
                            block = ExternalPlaybackTask(subtitles, viewModel, request, streamUrl, headers, positionMs, context, onResult)
                        )
                    }
                }
                return Unit
            }
            else -> {
                val viewModel = first as ProviderSettingsViewModel
                val provider = second as ProviderType
                @Suppress("UNCHECKED_CAST")
                val passwordState = third as MutableState<String>
                val onSuccess = fourth as Function1<*, *>
                if (enabled) {
                    // The address and username slots are cast to non-null String, so both states
                    // must hold text when enabled is true.
                    val address = state.value as String
                    val username = value.value as String
                    val password = passwordState.value
                    val onConnected = SettingsAction(onSuccess, passwordState, 6)
                    val connectionState = viewModel.connectionState
                    // Ignored while a connection attempt is already running.
                    if (!connectionState.value.connecting) {
                        // The state is marked as connecting before the launch, so the check above
                        // turns away a second attempt that starts before this one runs.
                        connectionState.value = ProviderConnectionState(connecting = true)
                        viewModel.viewModelScope.launch(
                            block = ConnectProviderTask(viewModel, provider, address, username, password, onConnected)
                        )
                    }
                }
                return Unit
            }
        }
    }

    /** Home: focus requester for the focused section key, else the catalog's, else the fallback. */
    constructor(
        state: MutableState<String>,
        first: FocusRequester?,
        second: FocusRequester?,
        value: MutableState<String?>,
        enabled: Boolean,
        third: FocusRequester?,
        fourth: Map<String, FocusRequester>,
    ) {
        kind = 0
        this.state = state
        this.first = first
        this.second = second
        this.value = value
        this.enabled = enabled
        this.third = third
        this.fourth = fourth
    }

    /** Settings: connects to the provider with the entered address, username and password. */
    constructor(
        enabled: Boolean,
        first: ProviderSettingsViewModel,
        second: ProviderType,
        state: MutableState<String>,
        value: MutableState<String>,
        third: MutableState<String>,
        fourth: Function1<*, *>,
    ) {
        kind = 2
        this.enabled = enabled
        this.first = first
        this.second = second
        this.state = state
        this.value = value
        this.third = third
        this.fourth = fourth
    }
}
