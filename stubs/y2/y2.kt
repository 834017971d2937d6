// Stand-in for Compose's platform names under obfuscated names: the composition locals that
// compiled code reads (l1_2: g graphics context, h density, i focus manager, n layout direction, q
// keyboard, t the autofill/web view hook), the software keyboard controller (m1_2, m2_2) and testTag
// (o2_2.j).
package y2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/** SoftwareKeyboardController */
interface m2_2 : androidx.compose.ui.platform.SoftwareKeyboardController

/** The keyboard controller that compiled code hides with a(). */
open class m1_2 : m2_2 {
    /** hide */
    fun a() = hide()

    /** show */
    fun b() = show()

    /** hide, as the keyboard's dismiss handlers name it */
    fun dismiss() = hide()
}

object l1_2 {
    /** LocalGraphicsContext */
    @JvmField val g = ProvidableCompositionLocal<Any?> { e2.e0_2() }
    @JvmField val h = LocalDensity
    @JvmField val i = LocalFocusManager
    @JvmField val n = LocalLayoutDirection
    @JvmField val q = LocalSoftwareKeyboardController
    @JvmField val t = ProvidableCompositionLocal<Any?> { null }
}

object o2_2 {
    /** testTag */
    @JvmStatic
    fun j(modifier: app.ui.modifier.Modifier, tag: String): x1.q_2 = modifier.d(x1.Plain("testTag", tag))
}

/** The value of composition local l1_2.t as the text field's node keeps it (app.ui.ClosureDispatcher kind 17). */
class v2_2

/** The animation scale's holder that app.player2.SuspendTask kind 2 hands the scale to (app.auth.SyncCollector's last kind: PlaybackError's sink). */
typealias e2_2 = app.playback.PlaybackError

/** The composition context that a view keeps in its tag (the window's recomposer). */
object j3_2 {
    @JvmStatic
    fun a(view: android.view.View): Any? = view.getTag(com.manitux.nuviotv.R.id.androidx_compose_ui_view_composition_context)
}
