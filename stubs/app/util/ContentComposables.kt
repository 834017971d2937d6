// Stand-in for the markdown renderer library's composables under a copied name (ChangedFlagsDispatcherLarge kinds 17
// and 19, app.party.TextComposable kind 2): a node's text shows; a list node carries no text that the build reads.
package app.util

import androidx.tv.material3.Text

object ContentComposables {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ListContent(node: x8.q_2, style: s8.d_2, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun NodeContent(text: String, node: je.a_2, style: i3.r0_2, composer: h1.o_2?, changed: Int) = Text(text)

    /** With a task list marker's content (not shown: the stand-in reads no marker). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun NodeContent(text: String, node: je.a_2, style: i3.r0_2, taskList: Function4<*, *, *, *, *>?, composer: h1.o_2?, changed: Int, defaults: Int) = Text(text)
}
