package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * The message banner's body (ui2's ContentSlotLambda): the message, or the placeholder when there
 * is none, white on the banner's success or error colour.
 */
@Suppress("UNUSED_PARAMETER")
class MessageSurfaceContent(private val value: String?, private val kind: Int, private val placeholder: String?, private val isSuccess: Boolean) :
    (BoxScope, h1.o_2, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: h1.o_2, changed: Int) {
        Text(text = value ?: placeholder ?: "", color = Color.White, style = MaterialTheme.typography.bodyMedium)
    }
}
