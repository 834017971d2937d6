package app.player

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** The status banner's body (ui2's ContentSlotLambda): its text, white on the banner's success or error colour. */
@Suppress("UNUSED_PARAMETER")
class StatusSurfaceContent(private val isSuccess: Boolean, private val text: String, private val kind: Int) :
    (BoxScope, h1.o_2, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: h1.o_2, changed: Int) {
        Text(text = text, color = Color.White, style = MaterialTheme.typography.bodyMedium)
    }
}
