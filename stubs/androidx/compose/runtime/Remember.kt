// Stand-in for Compose's remember and currentComposer. Without a compiler plugin there are no
// call-site groups, so each remember opens a group keyed by its calculation lambda's class,
// which is one per call site: a remember skipped by a branch is forgotten, the others keep
// their values across compositions.
package androidx.compose.runtime

/** The composer now composing. */
val currentComposer: app.state.ComposerImpl
    get() = Composer.current as app.state.ComposerImpl? ?: error("not composing")

@Suppress("UNCHECKED_CAST")
inline fun <T> Composer.cache(invalid: Boolean, block: () -> T): T {
    val slot = R()
    if (invalid || slot === h1.n_2.a) {
        val value = block()
        o0(value)
        return value
    }
    return slot as T
}

@PublishedApi
internal fun <T> rememberKeyed(site: Any, keys: Array<out Any?>, calculation: () -> T): T {
    val composer = currentComposer
    composer.startGroup(site.javaClass.hashCode())
    var invalid = false
    for (key in keys) invalid = composer.f(key) or invalid
    val value = composer.cache(invalid, calculation)
    composer.endGroup()
    return value
}

@Composable
fun <T> remember(calculation: () -> T): T = rememberKeyed(calculation, emptyArray(), calculation)

@Composable
fun <T> remember(key1: Any?, calculation: () -> T): T = rememberKeyed(calculation, arrayOf(key1), calculation)

@Composable
fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T =
    rememberKeyed(calculation, arrayOf(key1, key2), calculation)

@Composable
fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T =
    rememberKeyed(calculation, arrayOf(key1, key2, key3), calculation)

@Composable
fun <T> remember(vararg keys: Any?, calculation: () -> T): T = rememberKeyed(calculation, keys, calculation)

@Composable
fun <T> rememberUpdatedState(newValue: T): State<T> =
    remember { mutableStateOf(newValue) }.apply { value = newValue }
