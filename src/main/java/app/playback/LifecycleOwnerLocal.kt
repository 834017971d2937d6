/*
 * Chooses the CompositionLocal that supplies the LifecycleOwner. It looks up compose-ui's own
 * local by reflection and uses it when found and not deprecated. Otherwise it makes a static local
 * that throws when read without a provider.
 */
package app.playback

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

/**
 * Uses the compose-ui LifecycleOwner local when it is present and not deprecated,
 * otherwise a local of its own.
 */
object ComposeLifecycleInterop {
    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
        runCatching {
            val loader = LifecycleOwner::class.java.classLoader!!
            val holderClass = loader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val getter = holderClass.getMethod("getLocalLifecycleOwner")
            val isDeprecated = getter.annotations.any { it is Deprecated }
            // A deprecated getter yields null and takes the same fallback path as a reflection
            // failure caught by runCatching or a failed cast.
            if (isDeprecated) return@runCatching null
            @Suppress("UNCHECKED_CAST") (getter.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>)
        }.getOrNull() ?: staticCompositionLocalOf<LifecycleOwner> { error("No LifecycleOwner provided") }
}
