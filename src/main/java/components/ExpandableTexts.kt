package components

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

/** Texts that open in full, written with a composer as their callers call them. */
object ExpandableTexts {
    /** [text] that [onExpand] opens in full when clicked; [onSelect] gets the text then. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ExpandableText(
        text: String, onExpand: Function0<*>, modifier: Any?, maxLines: Int, focus: Any?, upFocus: Any?, downFocus: Any?, style: Any?,
        onSelect: Function1<*, *>, composer: Composer, changed: Int, defaults: Int,
    ) {
        Button({ onExpand(); (onSelect as (Any?) -> Any?)(text) }) { Text(text) }
    }
}
