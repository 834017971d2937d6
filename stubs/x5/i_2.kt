// Stand-in for the markdown renderer's composables under their shortened names: b, a markdown text (its parsed node
// and style are the renderer's; the stand-in shows the text).
package x5

import androidx.tv.material3.Text

object i_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(text: String, node: je.a_2, style: i3.r0_2, composer: h1.o_2?, changed: Int) = Text(text = text)
}
