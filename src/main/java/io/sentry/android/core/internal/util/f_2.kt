package io.sentry.android.core.internal.util

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.stream.ui.StreamPlaybackInfo
import app.stream.ui.StreamScreenViewModel
import com.sysalin.tv.data.local.PlayerPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The stream screen's playback decisions (own code under a shortened name). */
object f_2 {
    /** Navigation Compose's composable(route, arguments, content) in its compiled form (builder, route, arguments, content, defaults). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun u(builder: m5.k0_2, route: String, arguments: List<Any?>?, content: Any?, defaults: Int) =
        builder.composable(route, arguments ?: emptyList(), content)

    /** Navigation's navArgument(name, builder) in its compiled form. */
    @JvmStatic
    fun H(name: String, builder: (androidx.navigation.NavArgumentBuilder) -> Unit) = androidx.navigation.navArgument(name, builder)

    /**
     * The image loader's AsyncImage in its compiled form (model, description, modifier, placeholder,
     * error and fallback painters, state callbacks, alignment, scale, alpha), handed on to the
     * coil3 stand-in, which loads nothing.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(
        model: Any?, contentDescription: String?, modifier: Any?, placeholder: Any?, error: Any?, fallback: Any?,
        onLoading: Function1<*, *>?, onState: Function1<*, *>?, alignment: Any?, contentScale: Any?, alpha: Float,
        composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int, defaults: Int,
    ) = coil3.compose.AsyncImage(model, contentDescription)

    /** The same image in its shorter compiled form (model, description, modifier, alignment, scale, alpha). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(
        model: Any?, contentDescription: String?, modifier: Any?, alignment: Any?, contentScale: Any?, alpha: Float,
        composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int,
    ) = coil3.compose.AsyncImage(model, contentDescription)

    /** A title's details line in compiled form (DetailsLambda kind 1): its title and subtitle. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun e(
        title: String?, subtitle: String?, enabled: Boolean, year: Int?, season: Int?, imdbId: String?, episode: Int?,
        extra1: String?, extra2: String?, modifier: Any?, composer: androidx.compose.runtime.Composer?, changed: Int,
    ) {
        title?.let { androidx.tv.material3.Text(it) }
        subtitle?.let { androidx.tv.material3.Text(it) }
    }

    /** A settings text in compiled form (settings.SettingsRowLambda kind 3): the text in its modifier; disabled text is only dimmed. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun i(text: String, enabled: Boolean, modifier: app.ui.modifier.Modifier?, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
        x1.Slots.clickable(composer, modifier, null, enabled) { androidx.tv.material3.Text(text) }

    /** Sets a shared flag of the stream screen. */
    @JvmStatic
    fun <T> m(state: MutableState<T>, value: T) {
        state.value = value
    }

    /**
     * Plays a picked stream as the player preference says: a torrent asks for P2P's consent first
     * unless [preferExternal] holds (another app plays it, or P2P is on); a media server's stream always plays here; "external" hands it to
     * another app, "ask every time" keeps it for the choice, else the internal player opens. No
     * preference read yet leaves the stream unplayed.
     */
    @JvmStatic
    fun p(
        context: Context,
        autoPlay: Boolean,
        playerType: State<PlayerPreference?>,
        preferExternal: State<Boolean>,
        pendingStream: MutableState<StreamPlaybackInfo?>,
        showDialog: MutableState<Boolean>,
        viewModel: StreamScreenViewModel,
        onStreamSelected: (StreamPlaybackInfo) -> Unit,
        scope: CoroutineScope,
        selectedStream: MutableState<StreamPlaybackInfo?>,
        externalLaunched: MutableState<Boolean>,
        info: StreamPlaybackInfo,
    ) {
        if (info.isTorrent && !preferExternal.value) {
            pendingStream.value = info
            showDialog.value = true
            return
        }
        val preference = if (info.isServerStream) PlayerPreference.INTERNAL else playerType.value ?: return
        when (preference) {
            PlayerPreference.EXTERNAL -> n(scope, viewModel, autoPlay, context, info)
            PlayerPreference.ASK_EVERY_TIME -> {
                selectedStream.value = info
                m(externalLaunched, true)
            }
            else -> onStreamSelected(info)
        }
    }

    /** Hands a stream to the external player (a torrent by its hash): the EXTERNAL preference, app.home.TrailerPlaybackLambda kind 3. */
    @JvmStatic
    fun n(scope: CoroutineScope, viewModel: StreamScreenViewModel, autoPlay: Boolean, context: Context, info: StreamPlaybackInfo) {
        val url = info.url ?: "torrent://${info.infoHash}"
        scope.launch { viewModel.launchExternal(info, url, autoPlay, context) }
    }

    /**
     * Hands a stream whose URL is an app link (a scheme other than http, https, file or torrent) to
     * the app that opens it; true when one took it, so the screen plays nothing itself.
     */
    @JvmStatic
    fun o(context: Context, autoPlay: Boolean, info: StreamPlaybackInfo): Boolean {
        val uri = android.net.Uri.parse(info.url ?: return false)
        if (uri.scheme == null || uri.scheme in listOf("http", "https", "file", "torrent")) return false
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        return runCatching { context.startActivity(intent) }.isSuccess
    }

    /** The text that a field's selection covers (what a copy takes). */
    @JvmStatic
    fun D(value: androidx.compose.ui.text.input.TextFieldValue): String =
        value.text.substring(value.selection.min, value.selection.max)

    /** The stream panel while its streams load. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun f(isCompact: Boolean) = androidx.compose.material3.CircularProgressIndicator()

    /** The stream panel when loading failed: the error and a retry button. */
    @JvmStatic
    fun d(message: String, onRetry: () -> Unit) {
        androidx.tv.material3.Text(message)
        androidx.tv.material3.Button(onClick = onRetry) { androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.action_retry)) }
    }

    /** The stream panel when no addon has a stream. */
    @JvmStatic
    fun c() = androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.sources_no_streams))

    /**
     * The stream panel's list: the detail's stream, the sources' chips (an addon that answered picks
     * its streams, the chosen one marked; one that failed shows so), then the streams in their cards; a click plays the stream.
     * Once the list's last stream shows, [onListEnd] runs (as the player's sources panel does): the next streams show.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun q(
        streams: List<Any?>, detail: app.stream.ui.StreamDetail?, playerSettings: app.player.PlayerSettings,
        onStreamClick: (Any?) -> Unit, onStreamLongClick: (Any?) -> Unit, selectedIndex: Int, isFocused: Boolean,
        onBack: () -> Unit, focusIndex: Int, addons: List<Any?>, addonName: String?, hasFilters: Boolean, isCompact: Boolean,
        filterConfig: app.filter.StreamFilterConfig, autoPlay: Boolean, onAddonPicked: (Any?) -> Unit, sourceChips: List<Any?>,
        onAddonFilterChanged: (Any?) -> Unit, onFilterMenuToggle: () -> Unit, onFilterSelected: (Any?) -> Unit,
        onSortSelected: (Any?) -> Unit, onListEnd: () -> Unit,
    ) {
        detail?.let { androidx.tv.material3.Text(it.stream.name ?: it.stream.addonName) }
        // Ahead of the sources' chips, the first commit's "all" chip (app.home.DialogContentLambda case 1): every source's streams again.
        val allChip = androidx.compose.runtime.remember { StreamListState() }
        if (sourceChips.isNotEmpty()) {
            app.home.DialogContentLambda(addonName, false, { name: String? -> onAddonPicked(name) }, listOf(allChip.focus),
                allChip.headerFocused as h1.k1_2<*>, allChip.focusedKey as h1.k1_2<*>)(null, androidx.compose.runtime.currentComposer, 0)
        }
        // Each source's chip: one that answered picks its streams (the chosen one marked), one loading or failed shows so.
        for (chip in sourceChips.filterIsInstance<app.stream.ui.SourceChip>()) {
            app.privavia.DataStoreFactory.StreamFilterChip(chip.name, chip.name == addonName, chip.status, chip.status == app.ui5.DownloadStatus.SUCCESS,
                { onAddonPicked(chip.name) }, x1.n_2.b, androidx.compose.runtime.currentComposer, 0)
        }
        val list = androidx.compose.runtime.remember { StreamListState() }
        val shown = streams.filterIsInstance<com.sysalin.tv.domain.model.Stream>()
        // The stream badge settings that the settings page keeps (StreamBadgeSettingsDataStore, ProxyCollector kind 11): file-size
        // badges, addon logo and badge placement, the list's three slots in the store's order.
        val graph = (androidx.compose.ui.platform.LocalContext.current.applicationContext as ec.b_2).b() as app.di.SingletonComponentImpl
        val badges = androidx.compose.runtime.remember { com.sysalin.tv.data.local.StreamBadgeSettingsDataStore(graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory).settings }
            .collectAsState(app.streams.AppSettings()).value
        val listState = androidx.compose.foundation.lazy.rememberLazyListState()
        val lastVisible = androidx.compose.runtime.remember(listState) {
            androidx.compose.runtime.derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
        }
        androidx.compose.runtime.LaunchedEffect(lastVisible.value, shown.size) {
            if (shown.isNotEmpty() && lastVisible.value >= shown.lastIndex) onListEnd()
        }
        androidx.compose.foundation.lazy.LazyColumn(state = listState, content = app.stream.ui.StreamListContent(null, shown, badges.showFileSizeBadges,
            badges.showAddonLogo, badges.badgePlacement, onStreamClick, list.focus, "", emptyList(), {}, list.headerFocused,
            shown.indices.map { "${shown[it].addonName}_$it" }, app.party2.PartySource(), false, "", false, 0,
            list.focus, list.requesters, onStreamClick, {}, list.focusedKey, list.lastFocused))
    }

    /** What the stream list keeps between compositions: its focus requesters and the focused card's key. */
    class StreamListState {
        val focus = androidx.compose.ui.focus.FocusRequester()
        val requesters = mutableMapOf<String, androidx.compose.ui.focus.FocusRequester>()
        val headerFocused = androidx.compose.runtime.mutableStateOf<Any?>(false)
        val focusedKey = androidx.compose.runtime.mutableStateOf<Any?>(null)
        val lastFocused = androidx.compose.runtime.mutableStateOf<Any?>(null)
    }

    /**
     * AUTO's Dolby Vision decision for this device: a display that shows Dolby Vision with a decoder for profile 7
     * (dvhe.dtb) plays it as it is; one that shows Dolby Vision converts it to profile 8.1 when the bridge is ready;
     * anything else plays its HDR10 base layer.
     */
    @JvmStatic
    fun N(context: Context, bridgeReady: Boolean): playback.DvPlaybackDecision {
        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as? android.hardware.display.DisplayManager)?.getDisplay(android.view.Display.DEFAULT_DISPLAY)
        val types = display?.hdrCapabilities?.supportedHdrTypes
        val displayDv = types?.contains(android.view.Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) == true
        // The Dolby Vision profiles that the decoders report (the first commit's DvDecoderProfileSupport: 7, 5 and 8).
        val profiles = androidx.media3.exoplayer.mediacodec.MediaCodecUtil.getDecoderInfos(androidx.media3.common.MimeTypes.VIDEO_DOLBY_VISION, false, false)
            .flatMap { info -> info.profileLevels.map { it.profile } }
        val support = app.media.DvDecoderProfileSupport(android.media.MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtb in profiles,
            android.media.MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheStn in profiles,
            android.media.MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheSt in profiles)
        val codecDvheDtb = support.dvheDtb
        val decision = when {
            displayDv && codecDvheDtb -> playback.DvDecisionType.NATIVE
            displayDv && bridgeReady -> playback.DvDecisionType.CONVERT_TO_DV81
            else -> playback.DvDecisionType.HDR10_BASE_LAYER
        }
        return playback.DvPlaybackDecision(
            decision, types != null, displayDv, types?.contains(android.view.Display.HdrCapabilities.HDR_TYPE_HDR10) == true,
            types?.contains(android.view.Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS) == true, codecDvheDtb, bridgeReady, android.os.Build.VERSION.SDK_INT,
        )
    }
}
