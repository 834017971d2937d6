// Stand-in for Compose helpers under a copied name (util.CommonUtils): a recompose scope's
// invalidation (signal) and a compiled string concatenation (concat).
package util

object CommonUtils {
    fun signal(kind: Int, scope: runtime.ScopeHandle) {
        scope.signals++
    }

    fun concat(a: String, b: String): String = a + b
}

/** A read-only copy (the image loader's toImmutableMap, as app.home.BackgroundSyncLambda kind 3 calls it). */
fun <K, V> Map<K, V>.toImmutableMap(): Map<K, V> = java.util.Collections.unmodifiableMap(LinkedHashMap(this))
