package player

import androidx.compose.runtime.Composable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.player.PlayerViewModel
import app.player.SyncAction

/** The subtitle sync overlay's selected control under the name that app/ui/UiContentLambda kind 2 compares. */
typealias SyncControl = SyncAction

/** The sync overlay's two adjust buttons (app/ui/UiContentLambda kind 2): 0 shows the subtitles earlier, 1 later, by 100 ms. */
class SyncAdjustAction(private val viewModel: PlayerViewModel, private val selected: h1.k1_2<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val delay = viewModel._uiState.value.subtitleDelayMs + if (kind == 0) -100L else 100L
        viewModel._uiState.value = viewModel._uiState.value.copy(subtitleDelayMs = delay)
        app.player.applySubtitleDelay(viewModel, delay)
    }
}

/** The subtitle sync overlay (app/ui/UiContentLambda kind 2): the offset, its two adjust buttons and the sync line's and slider's picks. */
object SyncOverlay {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        offsetMs: Long, resetSelected: Boolean, lineSelected: Boolean, sliderSelected: Boolean, onEarlier: Any?, onLater: Any?,
        primaryFocus: Any?, secondaryFocus: Any?, onLineFocus: Any?, onSliderFocus: Any?, composer: h1.o_2?, changed: Int,
    ) = content(offsetMs, onEarlier as Function0<*>, onLater as Function0<*>)

    @Composable
    private fun content(offsetMs: Long, onEarlier: Function0<*>, onLater: Function0<*>) {
        Text("$offsetMs ms")
        Button(onClick = { onEarlier() }) { Text("-") }
        Button(onClick = { onLater() }) { Text("+") }
    }
}

/** A text field's key handler (app/ui/UiContentLambda kind 6, 4): Enter or the D-pad centre pressed submits. */
class KeyCallback(private val onSubmit: Any?, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val key = (event as? android.view.KeyEvent) ?: return false
        if (key.action != android.view.KeyEvent.ACTION_UP) return false
        if (key.keyCode != android.view.KeyEvent.KEYCODE_ENTER && key.keyCode != android.view.KeyEvent.KEYCODE_DPAD_CENTER) return false
        (onSubmit as Function0<*>)()
        return true
    }
}
