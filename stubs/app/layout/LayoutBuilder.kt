// Stand-in for the markdown renderer's node placement under a copied name (app.party.TextComposable kind 3): the node's
// text shows.
package app.layout

import androidx.tv.material3.Text
import app.action.ItemAction
import app.content.ContentNode
import app.spec.ItemSpec

object LayoutBuilder {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun place(node: ContentNode, text: String, level: Int, spec: ItemSpec, action: ItemAction, composer: h1.o_2?, changed: Int) = Text(text)
}
