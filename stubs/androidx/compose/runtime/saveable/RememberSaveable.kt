// Stand-in for Compose's rememberSaveable: remembers like remember (keyed by its inputs); inside a
// navigation host's entry, the value is also kept by the entry (its saveable state holder), under
// where it stands in the composition, so that it comes back when the entry is composed again after
// Back. Nothing outlives the process.
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Effects
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.cache

/** The values each back stack entry saved, by where they stand in the composition (or key), with the inputs they were made for. */
private val entrySaved = java.util.WeakHashMap<Any, HashMap<String, Pair<List<Any?>, Any>>>()

@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Any> rememberSaveable(vararg inputs: Any?, key: String? = null, init: () -> T): T =
    Effects.atSite(init) { composer ->
        var invalid = false
        for (input in inputs) invalid = composer.f(input) or invalid
        val entry = androidx.navigation.compose.composingEntry
        val saved = entry?.let { entrySaved.getOrPut(it) { HashMap() } }
        val site = key ?: "${composer.T}:${composer.keyIndex()}"
        composer.cache(invalid) {
            saved?.get(site)?.takeIf { it.first == inputs.toList() }?.second as T? ?: init().also { saved?.put(site, inputs.toList() to it) }
        }.also { value ->
            // Forgotten while its entry is still shown, the value goes: an entry keeps only what it showed when it left.
            composer.cache<RememberObserver>(invalid) {
                object : RememberObserver {
                    override fun onForgotten() {
                        if (androidx.navigation.compose.isShown(entry) && saved?.get(site)?.second === value) saved.remove(site)
                    }
                }
            }
        }
    }
