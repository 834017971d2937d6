package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The classic home's header bar (HomeContentScreen): while [visible], the selected title's play and details buttons. */
@Composable
fun HomeHeader(onHeaderClick: () -> Unit, visible: Boolean, onPlay: () -> Unit, onDetails: () -> Unit, modifier: Modifier) {
    if (!visible) return
    Row(modifier.clickable(onClick = onHeaderClick)) {
        Button(onPlay) { Text(stringResource(R.string.home_header_play)) }
        Button(onDetails) { Text(stringResource(R.string.home_header_details)) }
    }
}

/** The header's click (kind 10): sets [state], the flag it shows by. */
class ClickLambda(private val kind: Int, private val state: androidx.compose.runtime.MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}

/** The header's play (kind 1) or details (kind 2) button: runs the latest handler that [handler] holds. */
class ActionCallback(private val handler: h1.e3_2<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (handler.value as () -> Any?)()
    }
}

/** The classic home's backdrop shade (HomeContentScreen): the screen's [backgroundColor] drawn behind the list. */
class ColorOverlayLambda(private val onItemClick: h1.e3_2<*>, private val backgroundColor: Long) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as g2.d_2).drawRect(androidx.compose.ui.graphics.Color(backgroundColor.toULong()))
    }
}
