// Stand-in for Compose's rememberSaveable: remembers like remember (keyed by its inputs); with no
// saved-instance registry here, nothing outlives the composition.
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Effects
import androidx.compose.runtime.cache

@Composable
fun <T : Any> rememberSaveable(vararg inputs: Any?, key: String? = null, init: () -> T): T =
    Effects.atSite(init) { composer ->
        var invalid = false
        for (input in inputs) invalid = composer.f(input) or invalid
        composer.cache(invalid, init)
    }
