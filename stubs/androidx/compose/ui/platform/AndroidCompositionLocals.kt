// Stand-in for Compose's Android composition locals (LocalContext, LocalConfiguration, LocalView
// ...). Whoever composes provides them (setContent, or a test); unprovided, they fail as Compose's do.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.ProvidableCompositionLocal

private fun missing(name: String): Nothing = error("CompositionLocal $name not present")

val LocalContext = ProvidableCompositionLocal<Context> { missing("LocalContext") }

val LocalConfiguration = ProvidableCompositionLocal<Configuration> { LocalContext.current.resources.configuration }

val LocalView = ProvidableCompositionLocal<View> { missing("LocalView") }

/** LocalConfiguration, LocalContext, the context's resources and LocalView as compiled code names them. */
object AndroidCompositionLocals_androidKt {
    @JvmField val a = LocalConfiguration
    @JvmField val b = LocalContext
    @JvmField val c = ProvidableCompositionLocal<Resources> { LocalContext.current.resources }
    @JvmField val f = LocalView
}

val LocalDensity = ProvidableCompositionLocal<androidx.compose.ui.unit.Density> {
    u3.d_2(LocalContext.current.resources.displayMetrics.density, LocalContext.current.resources.configuration.fontScale)
}

val LocalLayoutDirection = ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> { u3.n_2.Ltr }

val LocalFocusManager = ProvidableCompositionLocal<androidx.compose.ui.focus.FocusManager> { c2.r_2() }

/** SoftwareKeyboardController: no keyboard shows here. */
interface SoftwareKeyboardController {
    fun show() {}

    fun hide() {}
}

val LocalSoftwareKeyboardController = ProvidableCompositionLocal<SoftwareKeyboardController?> { y2.m1_2() }

fun androidx.compose.ui.Modifier.testTag(tag: String): androidx.compose.ui.Modifier = d(x1.Plain("testTag", tag))
