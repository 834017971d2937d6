package io.sentry.android.core.internal.util

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.stream.ui.StreamPlaybackInfo
import app.stream.ui.StreamScreenViewModel
import com.sysalin.tv.data.local.PlayerPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The stream screen's playback decisions (own code under a shortened name). */
object f_2 {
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
     * Plays a picked stream as the player preference says: a torrent asks first unless external
     * playback is preferred; a media server's stream always plays here; "external" hands it to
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
            PlayerPreference.EXTERNAL -> {
                val url = info.url ?: "torrent://${info.infoHash}"
                scope.launch { viewModel.launchExternal(info, url, autoPlay, context) }
            }
            PlayerPreference.ASK_EVERY_TIME -> {
                selectedStream.value = info
                m(externalLaunched, true)
            }
            else -> onStreamSelected(info)
        }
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
}
