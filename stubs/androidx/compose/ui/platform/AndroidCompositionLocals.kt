// Stand-in for Compose's Android composition locals (LocalContext, LocalConfiguration, LocalView
// ...). Whoever composes provides them (setContent, or a test); unprovided, they fail as Compose's do.
@file:JvmName("AndroidCompositionLocals_androidKt")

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

/** LocalConfiguration, LocalContext, the context's resources and LocalView as Java names them. */
@JvmField val a = LocalConfiguration
@JvmField val b = LocalContext
@JvmField val c = ProvidableCompositionLocal<Resources> { LocalContext.current.resources }
@JvmField val f = LocalView
