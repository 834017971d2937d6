package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Stream

/** The player's side panel (stream info, sources): shown while visible, its content inside its padding; Back dismisses it. */
@Composable
fun PlayerSidePanel(
    visible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    showScrim: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit
) {
    if (!visible) return
    androidx.activity.compose.BackHandler(onBack = onDismiss)
    Box(modifier = modifier.padding(contentPadding).onKeyEvent { event ->
        if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
            onDismiss()
            true
        } else {
            false
        }
    }) {
        content()
    }
}

/** A panel's text button (the sources panel's Close). */
@Composable
fun PanelTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier) {
        Text(text)
    }
}

/** A stream's card in the sources panel: its name, description and addon; focus reports onFocused, a click plays it. */
@Composable
fun StreamCardView(
    stream: Stream,
    isSelected: Boolean,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = onClick,
        modifier = modifier.focusRequester(focusRequester).onFocusChanged { if (it.isFocused) onFocused() }
    ) {
        Text((if (isSelected) "\u25B6 " else "") + (stream.name ?: stream.title ?: stream.addonName))
        stream.description?.let { Text(it) }
        Text(stream.addonName)
    }
}

/** A stream's key in a list: addon, torrent hash (or URL) and file index; a repeat's occurrence count is appended. */
fun Stream.stableKey(occurrence: Int): String {
    val base = "$addonName|${effectiveInfoHash ?: streamUrl ?: name}|${effectiveFileIdx ?: ""}"
    return if (occurrence == 0) base else "$base#$occurrence"
}

/** Spare 64 KiB PCM buffers handed back by recyclePcmBuffer (at most 64, the pool itself is the lock). */
val pcmBufferPool = ArrayDeque<ByteArray>()
