// Stand-in for Compose foundation's text context menu helpers under their shortened name (app.home.SwitchingFunction2
// kinds 28 and its default): the label of a text classification's action (a) and of a remote action (c).
package r0

import android.app.RemoteAction
import android.view.textclassifier.TextClassification

object u_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(classification: TextClassification, composer: h1.o_2): Any? = classification.label

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun c(action: RemoteAction, composer: h1.o_2): Any? = action.title
}
