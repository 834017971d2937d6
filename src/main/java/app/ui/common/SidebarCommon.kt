package app.ui.common

import android.view.KeyEvent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.state.k1_2

/** Kind 8: the sidebar's root key handler; Back hands focus back from the sidebar (the key goes on to the back handlers). */
class KeyEventBlocks(val kind: Int, val state: k1_2<Boolean>) : (p2.b_2) -> Boolean {
    override fun invoke(event: p2.b_2): Boolean {
        if (event.a.keyCode == KeyEvent.KEYCODE_BACK && event.a.action == KeyEvent.ACTION_UP && state.value) state.value = false
        return false
    }
}

/** Kind 15: the rail item's label beside its icon; kind 17: a list item's text on its button (app.collections.SelectableItemContent). */
class LabelContent(val label: String, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        if (kind == 15) Spacer(Modifier.width(10f))
        Text(label, maxLines = 1)
        return Unit
    }
}
