// Stand-in for Compose's TextRange members under the shortened name the app's copied text code
// uses: whether a selection is collapsed, and where it ends.
package app.text

import androidx.compose.ui.text.TextRange

object PartyStatus {
    fun isCollapsed(range: TextRange): Boolean = range.collapsed
    fun end(range: TextRange): Int = range.end
}
