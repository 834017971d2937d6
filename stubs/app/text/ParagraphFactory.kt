// Stand-in for Compose's TextRange(start, end) factory under the shortened name the app's copied
// text code uses.
package app.text

import androidx.compose.ui.text.TextRange

object ParagraphFactory {
    fun range(start: Int, end: Int): TextRange = TextRange(start, end)
}
