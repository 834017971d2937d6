// Stand-in for small compiled-Kotlin and Compose helpers under the copied name that app/ui/UiContentLambda calls:
// string concatenation, a string resource read in its own replace group, and a node's key hash set and applied.
package outline

import androidx.compose.runtime.Composer

object Outlines {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second

    @JvmStatic
    fun groupedString(composer: Composer, key: Int, id: Int, composer2: Composer?, changed: Boolean): String {
        composer.startReplaceGroup(key)
        val text = u6.g_2.L(id, composer2)
        composer.end(changed)
        return text
    }

    @JvmStatic
    fun setAndUpdateKeyHash(hash: Int, composer: Composer, setter: Function2<*, *, *>, composer2: Composer, block: Function1<*, *>) =
        app.state.ComposeRuntime.setKeyHashAndInit(hash, composer, setter, composer2, block)
}
