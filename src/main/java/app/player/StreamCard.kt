package app.player

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Card
import androidx.tv.material3.Text

/** A stream's card in the player's streams list: its name and addon; a click plays it, a long click offers its options. */
@Suppress("UNUSED_PARAMETER")
fun StreamInfoData.StreamCard(streamKey: String, onClick: () -> Unit, onLongClick: () -> Unit, loading: Boolean, extraFocusRequester: c2.a0_2?) {
    Card(onClick = onClick, modifier = extraFocusRequester?.let { Modifier.focusRequester(it) } ?: Modifier, onLongClick = onLongClick) {
        Text(streamName ?: "")
        addonName?.let { Text(it) }
    }
}
